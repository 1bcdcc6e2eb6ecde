package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * Serialisation model type named by UrmsBase.genSerialModel; it carries no properties.
 */
public class UmFrametp implements Serializable {

	private static final long serialVersionUID = 1L;

}
