/*
 * Checks UserApi's SMS-code login and password registration and login against the local backend.
 * Each test asks for a code through the call helper and reads the code the backend recorded for
 * that mobile. It then drives login or registration with that code. A successful login reports the
 * user's stored token in the result code field. The store is reset before every test, and no login
 * token is set in this class.
 */
package com.melralin.main.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melralin.main.model.ResultModel;
import com.melralin.main.model.SendSMSCodeTypeEnum;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.reset();
    }

    @Test
    public void smsLoginTakesTheSentCodeOnlyAndAnswersTheToken() throws Exception {
        UserApi api = new UserApi(Answer.page());
        assertTrue(call(api, SendSMSCodeTypeEnum.LOGIN, "13800138000").isResult());
        String code = Backend.store().smsCode("13800138000");

        Answer<ResultModel> wrong = new Answer<ResultModel>() {};
        // The wrong code is chosen so it always differs from the real one: if the sent code is
        // 000000 the test uses 111111, otherwise 000000.
        api.smsLogin(wrong, "13800138000", code.equals("000000") ? "111111" : "000000");
        assertFalse(wrong.await().isResult());
        assertEquals("验证码错误", wrong.data.getResultString());

        Answer<ResultModel> right = new Answer<ResultModel>() {};
        api.smsLogin(right, "13800138000", code);
        assertTrue(right.await().isResult());
        // On success the token comes back through getResultCode. It must equal the token stored
        // for that mobile.
        assertEquals(Backend.store().userByMobile("13800138000").getString("token"), right.data.getResultCode());
    }

    @Test
    public void registeredUserLogsInWithThePasswordAndNotWithAnother() throws Exception {
        UserApi api = new UserApi(Answer.page());
        assertTrue(call(api, SendSMSCodeTypeEnum.REGISTER, "13900139000").isResult());
        Answer<ResultModel> registered = new Answer<ResultModel>() {};
        api.register(registered, "13900139000", Backend.store().smsCode("13900139000"), "secret1");
        assertTrue(registered.await().isResult());
        // A second register-type code request for the now registered mobile is refused, which
        // shows the register call really created the user.
        assertFalse(call(api, SendSMSCodeTypeEnum.REGISTER, "13900139000").isResult());

        Answer<ResultModel> wrong = new Answer<ResultModel>() {};
        api.login(wrong, "13900139000", "secret2");
        assertFalse(wrong.await().isResult());
        Answer<ResultModel> right = new Answer<ResultModel>() {};
        api.login(right, "13900139000", "secret1");
        assertTrue(right.await().isResult());
        assertEquals(Backend.store().userByMobile("13900139000").getString("token"), right.data.getResultCode());
    }

    /**
     * Sends a code of the given type and returns the delivered result. The code itself is then
     * only readable from the backend store.
     */
    private static ResultModel call(UserApi api, SendSMSCodeTypeEnum type, String mobile) throws Exception {
        Answer<ResultModel> sent = new Answer<ResultModel>() {};
        api.sendSmsCode(sent, type, mobile);
        return sent.await();
    }
}
