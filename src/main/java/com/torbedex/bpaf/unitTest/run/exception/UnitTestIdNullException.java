/*
 * Checked exception raised when a unit test is started without a test id, with a default message.
 */
package com.torbedex.bpaf.unitTest.run.exception;

/**
 * 测试ID为空异常
 */
public class UnitTestIdNullException extends Exception {
    public UnitTestIdNullException() {
        super("TestId为空！");
    }

    public UnitTestIdNullException(String msg) {
        super(msg);
    }
}
