/*
 * Base for runnable unit-test cases: a subclass supplies the target class and a validate() that
 * computes and stores a result value, and this class drives it and reports the outcome. run()
 * first calls init() to store the test id and method name. It then calls getMessage(), which runs
 * validate() once and copies the id, target class, concrete class, method name, result value and
 * pass flag into a string map. Input and target values come from the inherited value-object state,
 * and getInputs() splits the input on semicolons for subclasses.
 */
package com.torbedex.bpaf.unitTest.run;

import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.unitTest.run.exception.UnitTestIdNullException;
import com.torbedex.bpaf.unitTest.run.interfaces.UnitTest;
import com.torbedex.bpaf.unitTest.run.interfaces.UnitTestDeal;
import com.torbedex.bpaf.unitTest.run.model.UnitTestVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 单元测试执行实现类(抽象)
 */
public abstract class TestAdaptor<T> extends UnitTestVo<T> implements UnitTest<T>, UnitTestDeal<T> {
    /**
     * 取得测试结果，变成Map的形式<Column,value>
     * @return 返回测试结果
     * @throws Exception 异常
     */
    public Map<String, String> getMessage() throws Exception {
        // validate() runs only once here, and its flag is reused for the map, so any result it
        // stores with setResultValue is already in place when the result value is read below.
        Boolean validated = validate();
        StringBuffer message = new StringBuffer();
        message.append("测试ID：").append(getTestId()).append("\n")
               .append("测试目标类：").append(getTestClass().getName()).append("\n")
               .append("测试实现类：").append(getClass().getName()).append("\n")
               .append("测试目录方法：").append(getTestClassMehtodName()).append("\n")
               .append("测试结果：").append(validated).append("\n").append("结果值:")
               .append(getResultValue()).append("\n");
        Map<String, String> map = new HashMap<String, String>();
        map.put("TestId", getTestId());
        map.put("TestTargetClassName", getTestClass().getName());
        map.put("TestImplClassName", getClass().getName());
        map.put("TestTargetClassMehtod", getTestClassMehtodName());
        // A null result becomes an empty string; otherwise the map holds toString() of whatever
        // object validate() stored.
        map.put("ResultValue",
                (getResultValue() == null) ? "" : getResultValue().toString());
        map.put("ValidateValue", validated.toString());

        return map;
    }

    public void init(String testId, String testClassMehtodName)
              throws UnitTestIdNullException {
        // Rejects the id before anything is stored, so run() throws UnitTestIdNullException to its
        // caller without ever calling validate().
        if (StringHelper.convertStringNull(testId).equals("")) {
            throw new UnitTestIdNullException();
        }
        setTestId(testId);
        setTestClassMehtodName(testClassMehtodName);
    }

    /**
     * 执行测试的方法
     * @param testId 测试ID
     * @param testClassMehtodName 测试目录方法名
     * @return 返回一个测试Map<Column,Value>
     * @throws Exception 异常
     */
    public Map<String, String> run(String testId, String testClassMehtodName)
              throws Exception {
        init(testId, testClassMehtodName);
        Map<String, String> map = null;
        try {
            map = getMessage();
        }
        catch (Exception e) {
            // Exceptions from validate() or the map building are only printed, and run() then
            // returns null instead of a map, so callers must handle a null return.
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 按照分号，取得输入参数的数组
     * @return 返回参数数组
     */
    public String[] getInputs() {
        String[] inputs = null;
        String inputValue = getInputValue();
        if (!StringHelper.convertStringNull(inputValue).equals("")) {
            // For example "1;2" gives {"1","2"}, and String.split drops trailing empty tokens, so
            // "1;2;" gives the same array; an input that converts to an empty string leaves the
            // result null.
            inputs = inputValue.split(";");
        }
        return inputs;
    }
}
