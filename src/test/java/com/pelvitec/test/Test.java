/*
 * JUnit 3 test case whose single test method has no body and always passes.
 */
package com.pelvitec.test;

import junit.framework.TestCase;

public class Test  extends TestCase{

	public void test() {
	}
}
