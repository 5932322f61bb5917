/*
 * Checks the action ids that UserActionUtil sends to the lesson service, and that a guest sends
 * none. Each test launches a game first, with uid 1001 or with no uid. It then calls
 * uploadUserAction from the test thread and reads the ids from the service's queue.
 */
package com.elrotro.net;

import com.elrotro.GdxTestApp;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class UserActionUtilTest {

    @Test
    public void eachClassTypeGivesItsCodeInTheActionId() throws InterruptedException {
        GdxTestApp.launch("mytxx99", "1001");
        GdxTestApp.SERVICE.actionIds.clear();
        String[] classIds = {"abcma01", "abcen02", "abclo03", "abcrz04", "abcpy05", "abcqq06"};
        for (String classId : classIds) {
            UserActionUtil.uploadUserAction(classId, "ch12", false);
        }
        UserActionUtil.uploadUserAction("abcma01", "ch3", true);
        // A set, because the uploads may arrive in any order.
        Set<String> received = new HashSet<String>();
        // The bound is inclusive, giving seven polls for the six class ids plus the ch3 upload. A
        // missing upload adds null to the set and fails the comparison.
        for (int i = 0; i <= classIds.length; i++) {
            received.add(GdxTestApp.SERVICE.actionIds.poll(5, TimeUnit.SECONDS));
        }
        Set<String> expected = new HashSet<String>();
        for (String id : new String[]{"021000101214", "021010201214", "021020301214", "021030401214", "021040501214", "029990601214", "031000100315"}) {
            expected.add(id);
        }
        assertEquals(expected, received);
    }

    @Test
    public void aGuestSendsNothing() throws InterruptedException {
        // No uid argument follows the class id, so the user is a guest.
        GdxTestApp.launch("mytxx99");
        GdxTestApp.SERVICE.actionIds.clear();
        UserActionUtil.uploadUserAction("abcpy01", "ch1", false);
        // null after a one-second wait means nothing was sent.
        assertNull(GdxTestApp.SERVICE.actionIds.poll(1, TimeUnit.SECONDS));
    }
}
