/*
 * Parses beans with Gson and round-trips them through Java serialization with copy. A nested type
 * that is not Serializable fails with an exception, and a dropped field shows up as a wrong value.
 */
package cn.miteren.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/** Beans that declare Serializable go through serialization with their nested data set. */
public class SerializableBeansTest {

    @Test
    public void chapterAndLuboBeansSerializeWithTheirNestedData() throws Exception {
        // The nested Data and its ClassHoursList must come through; StudyProgress 40 checks that a
        // field survived the trip.
        StudyChapterBean chapters = copy(new Gson().fromJson(
                "{\"ResultCode\":0,\"Data\":{\"StudyProgress\":40,\"ClassHoursList\":[{\"Id\":\"ch1\"}]}}", StudyChapterBean.class));
        assertEquals(40, chapters.Data.StudyProgress);
        SubjectLuboBean lubo = copy(new Gson().fromJson("{\"PageInfo\":{\"PageCount\":3}}", SubjectLuboBean.class));
        assertEquals(3, lubo.PageInfo.PageCount);
    }

    /**
     * Writes the bean to an in-memory byte array and reads a new object back. The unchecked cast
     * holds because readObject returns an object of the class that was written.
     */
    @SuppressWarnings("unchecked")
    private static <T> T copy(T bean) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(bean);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }
}
