package com.cyvalio.kubolo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void runs() throws Exception {
        assertEquals("Kubolo", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        java.net.InetAddress a = java.net.InetAddress.getByName("m.shop.example");
        assertEquals("127.0.0.1", a.getHostAddress());
    }
}
