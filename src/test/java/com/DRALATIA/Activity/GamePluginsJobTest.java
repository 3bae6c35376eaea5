/*
 * Starts the program through GameStart.agreed, asks PluginFactory for the instance of type 0 and
 * of IYZPlugins.PLUGIN_TYPE, then appends one event on the game's activity and looks in the YZTag
 * log lines for the application's proxy creation, the plugins' init and the forwarded event.
 */
package com.DRALATIA.Activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * PluginFactory makes the game's plugins named in the manifest; the application and the game's
 * activity hand their events to them.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePluginsJobTest {

    @Test
    public void manifestPluginsAreMadeByTheFactoryAndGetTheEvents() {
        MainActivity main = GameStart.agreed();
        assertTrue(PluginFactory.getInstance().initPlugin(0) instanceof SimpleApplication);
        assertTrue(PluginFactory.getInstance().initPlugin(IYZPlugins.PLUGIN_TYPE) instanceof SimplePluginsUser);

        main.AppendEvent((byte) 1, "levelUp", new String[]{"5"}, "");
        List<String> told = new ArrayList<>();
        // The log is read once, after the event, so the list holds the lines logged during the
        // start as well as the one from AppendEvent; its text is the failure message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YZTag")) {
            told.add(item.msg);
        }
        assertTrue(told.toString(), told.contains("default Application onProxyCreate"));
        assertTrue(told.toString(), told.contains("default Plgins Init"));
        assertTrue(told.toString(), told.contains("default Plgins AppendEvent"));
    }
}
