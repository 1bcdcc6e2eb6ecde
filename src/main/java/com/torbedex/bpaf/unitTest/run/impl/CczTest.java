/*
 * Checks NumberFormat.add on two floats read from the semicolon-separated input against the
 * expected target value, storing the sum as the result string for the report.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.bpaf.unitTest.run.util.NumberFormat;

/**
 * 测试
 */
public class CczTest extends TestAdaptor<String> {

    /**
     * {@inheritDoc}
     */
    @Override
    public Class getTestClass() {
        return NumberFormat.class;
    }

    /**
     * {@inheritDoc}
     */
    public boolean validate() throws Exception {
        // An empty target is parsed as "0"; a non-numeric target makes Float.parseFloat throw
        // NumberFormatException out of validate().
        float target =
            Float.parseFloat(StringHelper.convertStringNull(getTargetValue()).equals(
                                                                                               "") ? "0"
                                                                                                   : getTargetValue());
        String[] inputs = null;
        float first = 0;
        float second = 0;
        String inputValue = getInputValue();
        // Input "1.5;2.5" gives first 1.5 and second 2.5; at least two tokens are needed, extra
        // tokens are ignored, and an empty input leaves both at 0.
        if (!StringHelper.convertStringNull(inputValue).equals("")) {
            inputs = inputValue.split(";");
            first = Float.parseFloat(inputs[0]);
            second = Float.parseFloat(inputs[1]);
        }
        float sum = NumberFormat.add(first, second);
        setResultValue(String.valueOf(sum));
        // == compares exact float values, so a target "4" passes only if add returns exactly 4.0.
        if (target == sum) {
            return true;
        }
        else {
            return false;
        }
    }
}
