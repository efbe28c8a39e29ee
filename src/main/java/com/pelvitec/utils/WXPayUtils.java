/*
 * Builds the signed XML body for a payment order request and parses flat XML replies into a map.
 * getXmlParams collects the order fields, and toXml writes each one as an element. getSign then
 * signs the same list with the API key, and toXml appends the result as a sign element. The nonce
 * mixes the clock with a random number before it is digested. decodeXml reads each child of the
 * xml root into a name-to-text map.
 */
package com.pelvitec.utils;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.pelvitec.config.Constant;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WXPayUtils {
    public static String getNoncestr() {
        // The random part lies in 10000..99999 and is added to the millisecond clock as a number
        // before it becomes a string. For example, a clock of 1000 plus 12345 digests the string
        // "13345".
        Long result = Math.round(Math.random() * 89999 + 10000);
        return MyAppUtils.getMessageDigest(String.valueOf(System.currentTimeMillis() + result).getBytes());
    }

    public static String getXmlParams(String attach, String title, String price, String orderId) {
        String packageSign = "";
        // getSign joins pairs in list order without sorting. The keys are added in ascending
        // alphabetical order, and adding a new field out of order changes the signed string.
        List<NameValuePair> packageParams = new LinkedList<>();
        packageParams.add(new BasicNameValuePair("appid", Constant.APPID));
        packageParams.add(new BasicNameValuePair("attach", attach));
        packageParams.add(new BasicNameValuePair("body", title));
        packageParams.add(new BasicNameValuePair("mch_id", Constant.MchId));
        packageParams.add(new BasicNameValuePair("nonce_str", getNoncestr()));
        packageParams.add(new BasicNameValuePair("notify_url", "http://wxpay.shareapp.example/Notify.aspx"));
        packageParams.add(new BasicNameValuePair("out_trade_no", orderId));
        packageParams.add(new BasicNameValuePair("spbill_create_ip", "203.0.113.1"));
        // The price string is sent unchanged, so callers must already pass it in the unit and
        // format the receiver expects.
        packageParams.add(new BasicNameValuePair("total_fee", price));
        packageParams.add(new BasicNameValuePair("trade_type", "APP"));

        try {
            // getBytes uses the platform default charset. Each of those bytes then becomes one
            // ISO-8859-1 character, so a non-ASCII character that encodes to three UTF-8 bytes
            // turns into three characters. An encoding error leaves the result as "".
            packageSign = new String(toXml(packageParams).getBytes(), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return packageSign;
    }

    /**
     * 解析xml
     */
    public static Map<String, String> decodeXml(String content) {

        try {
            Map<String, String> xml = new HashMap<String, String>();
            Map<String, String> tempxml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                // getName is null for text and end events, but it is only used under START_TAG.
                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:

                        // The root "xml" element is skipped, so only its children become keys. A
                        // repeated element name keeps the last value.
                        if (!"xml".equals(nodeName)) {
                            tempxml.put(nodeName, parser.getText());
                            xml.put(nodeName, safeNextText(parser));
                        }
                        break;
                }
                event = parser.next();
            }

            return xml;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String safeNextText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String result = parser.nextText();
        // nextText normally ends on END_TAG. The check moves forward only if it did not, keeping
        // the outer loop's next() call in step.
        if (parser.getEventType() != XmlPullParser.END_TAG) {
            parser.nextTag();
        }
        return result;
    }

    public static String getSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            if (i != params.size() - 1) {
                sb.append('&');
            }
        }
        // The key is appended after the last pair. For example, [a=1, b=2] signs "a=1&b=2&key=K".
        // Values are used raw here, not escaped.
        sb.append("&key=" + Constant.APIKey);
        // The digest is upper-cased, so the sign field carries an upper-case string.
        return MyAppUtils.getMessageDigest(sb.toString().getBytes()).toUpperCase();

    }

    private static String toXml(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            sb.append("<" + params.get(i).getName() + ">");
            // Values are HTML-escaped in the XML body, while getSign hashes the unescaped values.
            // The receiver therefore verifies against the decoded text.
            sb.append(escapeXml(params.get(i).getValue()));
            sb.append("</" + params.get(i).getName() + ">");
        }
        // The signature is computed over the same list and placed after all other fields, just
        // before the closing root tag.
        sb.append("<sign>" + getSign(params) + "</sign>\n");
        sb.append("</xml>");
        Log.e("orion", sb.toString());
        return sb.toString();
    }

    private static String escapeXml(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
