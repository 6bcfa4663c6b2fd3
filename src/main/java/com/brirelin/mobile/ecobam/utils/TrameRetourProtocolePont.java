package com.brirelin.mobile.ecobam.utils;

import java.io.Serializable;

/**
 * Trame de retour d'un protocole de pont bascule, élément de la liste de ProtocolePontBascule.
 */
public class TrameRetourProtocolePont implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

}
