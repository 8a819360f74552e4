/*
 * Checks the GsonTurnStringBean request-body builders: each yields JSON whose Data object carries
 * the given ids plus the user name and class id read from preferences. logIn runs before each test
 * so that those preferences hold u42 and 7. data() unwraps Data whether a builder returns a string
 * or a bean, so the assertions can read fields directly.
 */
package cn.miteren.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.miteren.application.SysApplication;
import cn.miteren.utils.PreferenceUtils;

/** The request-body builders, with the user and the settings taken from preferences. */
@RunWith(RobolectricTestRunner.class)
public class GsonTurnStringBeanTest {

    /**
     * The builders read username and SysClassId from preferences when they are called, so these
     * must be stored before any builder runs.
     */
    @Before
    public void logIn() {
        PreferenceUtils.put(SysApplication.getInstance(), "username", "u42");
        PreferenceUtils.put(SysApplication.getInstance(), "SysClassId", "7");
    }

    /**
     * A ready JSON string is parsed as is, and any other bean is serialized first; either way the
     * Data object is returned, and a body without Data fails here.
     */
    private static JsonObject data(Object bean) {
        return JsonParser.parseString(bean instanceof String ? (String) bean : new Gson().toJson(bean))
                .getAsJsonObject().getAsJsonObject("Data");
    }

    @Test
    public void collectMarkAndResetCarryTheUser() {
        Questions q = new Questions();
        q.ID = "q1";
        q.ExamID = "e1";
        JsonObject collect = data(GsonTurnStringBean.webUserCollectInfo(q));
        assertEquals("u42", collect.get("Username").getAsString());
        assertEquals("q1", collect.get("QuestionID").getAsString());
        assertEquals("e1", collect.get("ExamID").getAsString());

        JsonObject mark = data(GsonTurnStringBean.markQuestion("q9"));
        assertEquals("q9", mark.get("QuestionId").getAsString());
        assertEquals("u42", mark.get("Username").getAsString());

        JsonObject reset = data(GsonTurnStringBean.resetExamineData("s3"));
        assertEquals("s3", reset.get("SubjectId").getAsString());
        assertEquals("7", reset.get("SysClassId").getAsString());
        // In this body the user name key is lower-case username, unlike the Username of the other
        // builders.
        assertEquals("u42", reset.get("username").getAsString());
    }

    @Test
    public void testPaperInfoWithAndWithoutId() {
        GetPaperRuleQuestionsInfo info = new Gson().fromJson(
                "{\"Data\":{\"TestPaper\":{\"ID\":\"p1\",\"Title\":\"T\",\"ExamID\":\"e\",\"SubjectID\":\"s\",\"PassingScore\":60,\"TotalScore\":100}}}",
                GetPaperRuleQuestionsInfo.class);
        JsonObject submit = data(GsonTurnStringBean.getTestPaperInfo(info.Data.TestPaper, 30, 80, 2));
        // The four-argument form builds a new result: ID is left out and the paper's ID moves to
        // PaperID, Status is fixed at 1, the last two numbers give UserScore 80 and Source 2, and
        // TotalScore 100 comes from the paper.
        assertFalse(submit.has("ID"));
        assertEquals("p1", submit.get("PaperID").getAsString());
        assertEquals("u42", submit.get("Username").getAsString());
        assertEquals(1, submit.get("Status").getAsInt());
        assertEquals(2, submit.get("Source").getAsInt());
        assertEquals(80, submit.get("UserScore").getAsInt());
        assertEquals(100, submit.get("TotalScore").getAsInt());

        // The five-argument form adds the existing record id, h5, as ID.
        JsonObject update = data(GsonTurnStringBean.getTestPaperInfo(info.Data.TestPaper, 30, 80, 2, "h5"));
        assertEquals("h5", update.get("ID").getAsString());
    }

    @Test
    public void nextPageRewritesThePageAndLinianUsesTheSettings() {
        // Only CurrentPage is rewritten, from 1 to 3; PageSize 10 stays, and the output keeps the
        // input's field order.
        assertEquals("{\"CurrentPage\":3,\"PageSize\":10}",
                GsonTurnStringBean.nextPageQuestion(3, 0, 10, "{\"CurrentPage\":1,\"PageSize\":10}"));

        // This body uses lower-case data, query and pageInfo keys, unlike the Data of the other
        // builders.
        JsonObject linian = JsonParser.parseString(GsonTurnStringBean.module2TestData("2019"))
                .getAsJsonObject().getAsJsonObject("data");
        JsonObject query = linian.getAsJsonObject("query");
        assertEquals("2019", query.get("paperType").getAsString());
        assertEquals("u42", query.get("UserName").getAsString());
        assertEquals("7", query.get("ApplicationID").getAsString());
        assertEquals("1", query.get("examID").getAsString()); // default from resources
        // pageSize comes out as the string 6, and year is absent from the query.
        assertEquals("6", linian.getAsJsonObject("pageInfo").get("pageSize").getAsString());
        assertNull(query.get("year"));
    }
}
