/*
 * Looks up a user through the URMS adaptor from SpringHelper, using the whole input value as the
 * user id; the found user or null becomes the result, and the test passes only when a user is
 * returned.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.core.model.UmUser;

public class TestService extends TestAdaptor<UmUser> {
    /**
     * {@inheritDoc}
     */
    @Override
    public Class getTestClass() {
        return UrmsAdaptor.class;
    }

    /**
     * {@inheritDoc}
     */
    public boolean validate() throws Exception {
        UrmsAdaptor urms = SpringHelper.getUrmsAdaptor();

        String id = getInputValue();
        UmUser v_user = urms.findUserById(id);
        setResultValue(v_user);
        if (v_user != null) {
            return true;
        }
        else {
            return false;
        }
    }
}
