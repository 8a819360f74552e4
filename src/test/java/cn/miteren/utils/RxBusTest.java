/*
 * Checks RxBus routing by tag: an Observable registered under a tag gets posts to that tag only,
 * and gets nothing after unregister. Posts go through both getDefault() and get(), and the test
 * expects both to reach the same registration, so exactly one item arrives.
 */
package cn.miteren.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import rx.Observable;
import rx.functions.Action1;

public class RxBusTest {

    @Test
    public void postReachesTheTagUntilUnregistered() {
        final List<Object> got = new ArrayList<>();
        Observable<Object> observable = RxBus.get().register("t1", Object.class);
        observable.subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                got.add(o);
            }
        });
        RxBus.getDefault().post("t1", "a");
        RxBus.get().post("other", "b");
        RxBus.get().unregister("t1", observable);
        RxBus.get().post("t1", "c");
        assertEquals(1, got.size());
        assertEquals("a", got.get(0));
    }
}
