/*
 * Writes the parts of a multipart/form-data body to a stream: text fields, file fields and the
 * closing line. Each method appends to the given stream, so paramsEnd must come after all parts.
 * Each part is a dashed boundary line, its headers, a blank line and its content, followed by
 * CRLF. readString then collects the reply.
 */
package com.cyvalio.kubolo.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * multipart/form-data 上传的辅助方法，分隔符与请求头里的 boundary=--my_boundary-- 一致
 */
public class NetUtil {
    /**
     * This is the boundary token; each part line is "--" followed by it, and the end line adds
     * "--" after it.
     */
    private static final String BOUNDARY = "--my_boundary--";
    private static final String PREFIX = "--";
    private static final String LINE_END = "\r\n";

    /**
     * 普通文字参数
     */
    public static void writeStringParams(Map<String, String> textParams, DataOutputStream out) throws IOException {
        for (Map.Entry<String, String> entry : textParams.entrySet()) {
            // writeBytes keeps only the low byte of each char, so keys in these header lines must
            // be ASCII; values are written as UTF-8 below.
            out.writeBytes(PREFIX + BOUNDARY + LINE_END);
            out.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
            out.writeBytes("Content-Type: text/plain; charset=UTF-8" + LINE_END);
            out.writeBytes(LINE_END);
            // String.valueOf turns a null value into the text "null".
            out.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
            out.writeBytes(LINE_END);
        }
    }

    /**
     * 文件参数
     */
    public static void writeFileParams(Map<String, File> fileParams, DataOutputStream out) throws IOException {
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            File file = entry.getValue();
            out.writeBytes(PREFIX + BOUNDARY + LINE_END);
            out.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"");
            // The file name is written as UTF-8 bytes so non-ASCII names keep their characters,
            // unlike the writeBytes lines around it.
            out.write(file.getName().getBytes("UTF-8"));
            out.writeBytes("\"" + LINE_END);
            out.writeBytes("Content-Type: " + contentType(file.getName()) + LINE_END);
            out.writeBytes(LINE_END);
            // Contents are copied in 8 KB chunks, and the file stream is closed even if the copy
            // fails.
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            out.writeBytes(LINE_END);
        }
    }

    /**
     * 结束标记
     */
    public static void paramsEnd(DataOutputStream out) throws IOException {
        // The closing delimiter is the boundary with a trailing "--", and flush pushes the
        // buffered body out.
        out.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
        out.flush();
    }

    /**
     * 读出全部应答文字（UTF-8）
     */
    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        // Closes the stream once the end is reached, then decodes all bytes together so multi-byte
        // characters are not split across buffers.
        in.close();
        return new String(bos.toByteArray(), "UTF-8");
    }

    private static String contentType(String name) {
        // Only the extension picks the type, without regard to case; anything other than png, jpg
        // or jpeg is sent as generic binary.
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }
}
