/*
 * Runs one test by id and type, returning results as string pairs.
 */
package com.torbedex.bpaf.unitTest.run.interfaces;

import java.util.Map;

public interface UnitTest<T>
{
	public Map<String, String> run(String testId, String testType) throws Exception;
}
