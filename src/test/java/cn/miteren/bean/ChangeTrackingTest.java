/*
 * Checks that the request beans record every property set through a setter, in call order and
 * including nulls, and that this record stays out of the JSON that Gson produces.
 */
package cn.miteren.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;

/** The change tracking of the request beans: set properties are recorded, even as null. */
public class ChangeTrackingTest {

    @Test
    public void setPropertiesAreRecordedAndStayOutOfJson() {
        GetCategoryGroupInfo.GetCategoryGroupData group = new GetCategoryGroupInfo.GetCategoryGroupData();
        group.setCategoryID("5");
        group.setUsername(null);
        // The order follows the setter calls. Setting Username to null still counts, while
        // QueryFlag was never set and does not.
        assertEquals(Arrays.asList("CategoryID", "Username"), Arrays.asList(group.GetChangedProperties().toArray()));
        assertFalse(group.GetChangedProperties().contains("QueryFlag"));

        UserErrorGetPageQuestion.UserErrorGetPageData page = new UserErrorGetPageQuestion.UserErrorGetPageData();
        UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorQuery query =
                new UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorQuery();
        query.setIsGetSimple(null);
        page.setQuery(query);
        assertTrue(query.GetChangedProperties().contains("IsGetSimple"));
        assertFalse(query.GetChangedProperties().contains("Username"));
        // The page records only Query; the nested query's changes are kept in the query's own
        // list, not in the page's.
        assertEquals(1, page.GetChangedProperties().size());

        GetCategoryGroupInfo request = new GetCategoryGroupInfo();
        request.Data = group;
        String json = new Gson().toJson(request);
        // Only set, non-null values reach the JSON. Username, set to null, is dropped because Gson
        // skips nulls by default, and the change list itself is not serialized.
        assertEquals("{\"Data\":{\"CategoryID\":\"5\"}}", json);
    }
}
