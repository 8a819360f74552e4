/*
 * Keeps, per tag, a list of serialized PublishSubjects. Each register call adds a new subject and
 * returns it, and post pushes the content to every subject under the tag. Subscribers see only
 * posts made after they subscribe, and nothing is kept for a tag with no registrations. To stop
 * receiving, the exact Observable that register returned must be handed to unregister.
 */
package cn.miteren.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * Tag-keyed event bus: register(tag, type) gives an Observable of what is posted under the tag;
 * post delivers on the posting thread. get and getDefault are the same bus.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Map<Object, List<Subject>> subjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        // toSerialized lets posts from several threads reach one subscriber one at a time.
        Subject<T, T> subject = PublishSubject.<T>create().toSerialized();
        list.add(subject);
        return subject;
    }

    public void unregister(Object tag, Observable observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            // Removal matches the subject object itself, so an Observable derived from it, for
            // example through map, is not found.
            list.remove(observable);
            if (list.isEmpty()) {
                // An emptied tag is dropped, so a later post under it delivers to no one.
                subjects.remove(tag);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            // CopyOnWriteArrayList lets this loop run while another thread registers or
            // unregisters.
            for (Subject subject : list) {
                subject.onNext(content);
            }
        }
    }
}
