/*
 * Converts a Retrofit response body into an object with Gson, decoding the bytes with the charset
 * named in the Content-Type value. fromBody gets the charset through extractCharset, which falls
 * back to the default given to the constructor. It then parses the stream and closes the reader in
 * the finally block, whether parsing succeeded or not.
 */
package com.aldavo.watchface.rest;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.converter.ConversionException;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;

/**
 * Automatically detect the response charset, and deserialize it to an object.
 */
public class GsonCharsetConverter extends GsonConverter {

    /**
     * Matches a charset parameter that follows a non-word character, ignoring case; group 1 runs
     * to the next whitespace or semicolon, so 'application/json; charset="UTF-8"' captures
     * '"UTF-8"'.
     */
    private static final Pattern charsetPattern = Pattern.compile(
            "\\Wcharset=([^\\s;]+)", Pattern.CASE_INSENSITIVE);
    private final Gson gson;
    private final String defaultCharset;

    public GsonCharsetConverter(Gson gson, String defaultCharset) {
        super(gson);
        // Kept in its own field because fromBody parses with it directly instead of calling the
        // superclass method.
        this.gson = gson;
        this.defaultCharset = defaultCharset;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        String charset = defaultCharset;
        String content_type = body.mimeType();
        if (content_type != null) {
            // Even with a mime type present, extractCharset returns the default when no charset
            // parameter is found.
            charset = extractCharset(content_type);
        }

        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(body.in(), charset);
            // An unknown charset name makes the InputStreamReader constructor throw
            // UnsupportedEncodingException, which is an IOException, so it surfaces as a
            // ConversionException.
            return gson.fromJson(isr, type);
        } catch (IOException e) {
            throw new ConversionException(e);
        } catch (JsonParseException e) {
            throw new ConversionException(e);
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public String extractCharset(String content_type) {
        Matcher m = charsetPattern.matcher(content_type);
        if (!m.find()) {
            return defaultCharset;
        }
        // Removes quote and backslash characters, so '"UTF-8"' becomes 'UTF-8'.
        return m.group(1).replaceAll("[\"\\\\]", "");
    }
}
