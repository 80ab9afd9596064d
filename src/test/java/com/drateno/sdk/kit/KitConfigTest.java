package com.drateno.sdk.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local config asset drateno_config.properties and resource lookup by name. */
@RunWith(RobolectricTestRunner.class)
public class KitConfigTest {

    @Test
    public void configValuesComeFromTheAsset() {
        // The asset must be loaded first. Reads made before it would not see
        // drateno_config.properties.
        Yodo1PropertiesUtils.getInstance().initProperties(RuntimeEnvironment.getApplication());

        assertEquals("XIAOMI,Drateno", Yodo1PropertiesUtils.getInstance().getBasicConfigValue("sdk_code"));
        // A key absent from the asset gives null, not "".
        assertNull(Yodo1PropertiesUtils.getInstance().getBasicConfigValue("thirdlogin_import_qq"));
        // With sdk_code set to XIAOMI,Drateno, the channel code comes out as the first entry.
        assertEquals("XIAOMI", Yodo1SdkUtils.getChannelCode(null));
        assertEquals("offline", Yodo1SdkUtils.getSdkMode());
        assertEquals("com.drateno.plugin.u3d.Yodo1UnityActivity",
                Yodo1SdkUtils.getMainClassName(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void resourcesAreFoundByNameAndMissingOnesGiveZero() {
        Context context = RuntimeEnvironment.getApplication();

        assertNotEquals(0, RR.string(context, "drateno_string_account_msg_notnull"));
        assertEquals("账号和密码不能为空", RR.stringTo(context, "drateno_string_account_msg_notnull"));
        // A missing resource name gives 0 for an id and "" for a string, rather than an exception.
        assertEquals(0, RR.layout(context, "drateno_no_such_layout"));
        assertEquals("", RR.stringTo(context, "drateno_no_such_string"));
    }
}
