/*
 * Logs XML as a boxed block: it formats the XML with a four-space indent, puts headString on the
 * first line, and writes each non-blank line with a side bar in front, between a top border and a
 * bottom border.
 */
package app.logger.printer;

import app.logger.KLog;
import app.logger.LogBorder;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XmlLogPrinter {
    public static void printXml(String tag, String msg, String headString) {
        // 缩进 4 格格式化 XML
        msg = formatXml(msg);

        LogBorder.printLine(tag, true);
        msg = headString + KLog.lineSeparator + msg;
        String[] lines = msg.split(KLog.lineSeparator);
        for (String line : lines) {
            // Blank lines are skipped, including those left over from the indenting.
            if (line.trim().length() > 0) {
                KLog.debugWithTag(tag, "\u2551 " + line);
            }
        }
        LogBorder.printLine(tag, false);
    }

    private static String formatXml(String xml) {
        try {
            // A null xml throws inside StringReader; the catch returns it unchanged, and printXml
            // then prints the text "null".
            Source xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            transformer.transform(xmlInput, xmlOutput);
            // replaceFirst puts a line break after the first ">", which ends the XML declaration
            // that the transformer writes by default, so the content starts on its own line.
            return xmlOutput.getWriter().toString().replaceFirst(">", ">\n");
        } catch (Exception e) {
            // 非合法 XML 时原样输出
            return xml;
        }
    }
}
