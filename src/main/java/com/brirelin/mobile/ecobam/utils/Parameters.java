package com.brirelin.mobile.ecobam.utils;

/**
 * Interface commune des classes de l'application ; elle ne déclare aucun membre.
 */
public interface Parameters {
}
