/*
 * Calls the service clients and the two reply parsers directly, without the UI. MSTranslate and
 * ExampleService run against the TranslationServer, and BaseActivity's object and array JSON
 * converters run on fixed strings.
 */
package com.cylafen.enja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylafen.enja.microsofttranslate.MSTranslate;
import com.cylafen.enja.model.Sentence;
import com.cylafen.enja.model.TranslateResult;
import com.cylafen.translate.common.Example;
import com.cylafen.translate.common.ExampleService;

import java.util.List;

import org.json.JSONException;
import org.junit.Test;

public class ServicesTest extends AppTestBase {

    @Test
    public void msTranslateReturnsTheTranslation() throws Exception {
        // The returned string keeps its surrounding quotes; translate hands back the raw reply.
        assertEquals("\"いぬ\"", new MSTranslate().translate("dog", "en", "ja"));
        // An & in the input must not split the query, so the reply covers both words.
        assertEquals("\"ねこ&いぬ\"", new MSTranslate().translate("cat & dog", "en", "ja"));
    }

    @Test
    public void exampleServiceReturnsMatchingExamples() {
        // Only one example matches dog with いぬ.
        List<Example> examples = new ExampleService().getExampleAPI("dog", "en", "ja", "いぬ");
        assertEquals(1, examples.size());
        assertEquals("The dog is big.", examples.get(0).sentence);
        assertEquals("いぬはおおきいです。", examples.get(0).translate);
    }

    @Test
    public void objectReplyGivesSentencesAndDictionary() throws Exception {
        // Object form: each sentences entry holds trans, orig, translit and src_translit, and each
        // dict entry holds pos and terms.
        TranslateResult result = BaseActivity.convertJsonStringToTranslateResult(
                "{\"sentences\":[{\"trans\":\"ねこ\",\"orig\":\"cat\",\"translit\":\"neko\",\"src_translit\":\"\"}],"
                + "\"dict\":[{\"pos\":\"noun\",\"terms\":[\"ねこ\",\"にゃんこ\"]}]}");
        Sentence s = result.sentences.get(0);
        // Joining the four fields with | checks them all at once; the empty src_translit leaves a
        // trailing |.
        assertEquals("ねこ|cat|neko|", s.trans + "|" + s.orig + "|" + s.translit + "|" + s.src_translit);
        assertEquals("noun", result.dicts.get(0).pos);
        // A terms array becomes one newline-joined string.
        assertEquals("ねこ\nにゃんこ", result.dicts.get(0).terms);

        // Without sentences the result is empty and any dict is ignored.
        result = BaseActivity.convertJsonStringToTranslateResult("{\"dict\":[{\"pos\":\"noun\",\"terms\":[]}]}");
        assertTrue(result.sentences.isEmpty() && result.dicts.isEmpty());
    }

    @Test(expected = JSONException.class)
    public void objectReplyWithAnIncompleteSentenceThrows() throws Exception {
        // A sentence without translit and src_translit makes the parser throw JSONException rather
        // than default them.
        BaseActivity.convertJsonStringToTranslateResult("{\"sentences\":[{\"trans\":\"ねこ\",\"orig\":\"cat\"}]}");
    }

    @Test
    public void arrayReplyGivesSentenceDictionaryAndRelatedWords() throws Exception {
        // Array form: element 0 holds sentences as [trans, orig, translit, src_translit], element
        // 1 dictionary entries as [pos, terms], and element 5 the related words.
        TranslateResult result = BaseActivity.convertJsonStringToTranslateResultV2(
                "[[[\"ねこ\",\"cat\",\"neko\",\"\"]],[[\"noun\",[\"ねこ\",\"にゃんこ\"]]],0,0,0,"
                + "[[\"cat\",0,[[\"ねこ\"],[\"にゃんこ\"]]]]]");
        assertEquals("ねこ", result.sentences.get(0).trans);
        assertEquals("cat", result.sentences.get(0).orig);
        assertEquals("ねこ\nにゃんこ", result.dicts.get(0).terms);
        // The related word equal to the translation is skipped.
        assertEquals(List.of("にゃんこ"), result.relationWords);
    }

    @Test
    public void arrayReplyKeepsTheSentenceWhenTheDictionaryIsBad() throws Exception {
        TranslateResult result = BaseActivity.convertJsonStringToTranslateResultV2(
                "[[[\"ねこ\",\"cat\",\"neko\",\"\"]],\"bad\"]");
        assertEquals("ねこ", result.sentences.get(0).trans);
        assertTrue(result.dicts.isEmpty());
        // Text that is not JSON gives an empty result, where the object parser throws.
        assertTrue(BaseActivity.convertJsonStringToTranslateResultV2("not json").sentences.isEmpty());
    }
}
