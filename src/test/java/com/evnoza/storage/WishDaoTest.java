/*
 * Round-trips WishDetailInfo rows through WishDao on the Robolectric application context: one
 * insert and a batch insert, then reads by wish id and by owner, then deletes by wish and by
 * owner. The assertions fix how the DAO answers when nothing matches: a missing wish reads as
 * null, a second delete returns false, and an owner with no wishes reads as null rather than an
 * empty list.
 */
package com.evnoza.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.evnoza.response.been.WishDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The wish cache that the wish pages read first: rows stored, read back by wish and by owner, removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WishDaoTest {

    /**
     * Money, share and collect counts are the same for every wish, so the read-back checks compare
     * against 300, 4 and 7.
     */
    private static WishDetailInfo wish(String id, String owner, String title) {
        WishDetailInfo w = new WishDetailInfo();
        w.setWishId(id);
        w.setUserId(owner);
        w.setTitle(title);
        w.setWishMoney("300");
        w.setShareCount(4);
        w.setCollectCount(7);
        return w;
    }

    @Test
    public void storesReadsAndRemovesCachedWishes() {
        Context context = RuntimeEnvironment.getApplication();
        WishDao dao = new WishDao(context);
        assertTrue(dao.insertWish(wish("w1", "u1", "a bike"), context) > 0);
        dao.insertWishes(Arrays.asList(wish("w2", "u2", "a book"), wish("w3", "u2", "a cake")), context);

        WishDetailInfo read = dao.queryWish("w1", context);
        assertEquals("a bike", read.getTitle());
        assertEquals("300", read.getWishMoney());
        assertEquals(4, read.getShareCount());
        assertEquals(7, read.getCollectCount());

        // w2 and w3 both belong to u2, so exactly two rows must come back.
        List byOwner = dao.queryWishesByUser("u2", context);
        assertEquals(2, byOwner.size());

        assertTrue(dao.deleteWish("w1", context));
        assertNull(dao.queryWish("w1", context));
        // Deleting a wish that is already gone returns false.
        assertFalse(dao.deleteWish("w1", context));
        assertTrue(dao.deleteWishesByUser("u2", context));
        assertNull(dao.queryWishesByUser("u2", context));
    }
}
