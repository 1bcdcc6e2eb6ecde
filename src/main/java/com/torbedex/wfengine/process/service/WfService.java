/*
 * Merges the admin, definition and runner interfaces into one remote service type.
 */
package com.torbedex.wfengine.process.service;

public interface WfService extends WfeAdmin,WfeDef,WfeRunner{
}
