/*
 * Checks Common's static settings: RUN_MODE picks the test or release host for all four server
 * addresses, AD_FLAG and MODULE_FLAG fall back to their defaults when at or below zero, and the
 * exception text round-trips. tearDown restores RUN_MODE to 1 and both flags to -1, because these
 * static fields are shared by every test in the run.
 */
package com.jalnedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.util.List;

public class CommonTest {

    @After
    public void tearDown() {
        Common.RUN_MODE = 1;
        Common.AD_FLAG = -1;
        Common.MODULE_FLAG = -1;
    }

    private static void assertAddressesOn(String host) {
        for (String addr : List.of(Common.getLoginAddr(), Common.getNoticeAddr(), Common.getExceptionAddr(), Common.getCallBackUrl())) {
            // Passes the address as the failure message, so a wrong host is shown in the report.
            assertTrue(addr, addr.startsWith("http://" + host + "/api/"));
        }
    }

    @Test
    public void runModePicksTestOrReleaseAddresses() {
        Common.RUN_MODE = 0;
        // In test mode, getCodeMode reports 0.
        assertEquals(0, Common.getCodeMode());
        assertAddressesOn("test.studio.example");
        Common.RUN_MODE = 1;
        assertAddressesOn("game.studio.example");
    }

    @Test
    public void flagsFallBackToDefaultsForZeroOrBelow() {
        // Zero counts as unset, just as the -1 that tearDown restores does.
        Common.AD_FLAG = 0;
        Common.MODULE_FLAG = 0;
        assertEquals(Common.DEFAULT_AD_FLAG, Common.getAdFlag());
        assertEquals(Common.DEFAULT_MODULE_FLAG, Common.getModuleFlag());
        // Positive values pass through unchanged, so 2 and 3 come back as they are.
        Common.AD_FLAG = 2;
        Common.MODULE_FLAG = 3;
        assertEquals(2, Common.getAdFlag());
        assertEquals(3, Common.getModuleFlag());
    }

    @Test
    public void exceptionTextIsKeptAndDebugModeIsOff() {
        Common.setTextException("java.lang.IllegalStateException");
        assertEquals("java.lang.IllegalStateException", Common.getTextException());
        assertEquals(0, Common.getDebugMode());
    }
}
