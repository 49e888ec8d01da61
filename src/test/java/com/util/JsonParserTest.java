/*
 * Checks that parseIatResult keeps only the first cw candidate of each ws entry: 北京 from 北京/背景,
 * then 天安门, giving 北京天安门.
 */
package com.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {
    @Test
    public void joinsTheFirstCandidateOfEachWordOfADictationResult() {
        String result = "{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"北京\"},{\"w\":\"背景\"}]},{\"cw\":[{\"w\":\"天安门\"}]}]}";
        assertEquals("北京天安门", JsonParser.parseIatResult(result));
    }
}
