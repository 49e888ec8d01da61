/*
 * Under Robolectric, which builds the manifest's application before each test, checks that the
 * application is MyApp and that its startup has filled the activity list.
 */
package com.quamezo.hxhj;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.myapp.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    @Test
    public void theApplicationIsMyAppWithItsOnCreateRun() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // The instanceof check comes first, so a wrong application class fails as an assertion
        // instead of as a ClassCastException on this cast.
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertNotNull("onCreate makes the activity list", app.getActivity());
    }
}
