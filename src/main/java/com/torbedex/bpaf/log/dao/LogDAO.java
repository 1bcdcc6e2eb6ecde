/*
 * Declares a DAO contract with no methods of its own; it only makes implementing classes
 * serializable.
 */
package com.torbedex.bpaf.log.dao;

import java.io.Serializable;

public interface LogDAO extends Serializable{
}
