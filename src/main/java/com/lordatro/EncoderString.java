/*
 * Percent-encodes a string as UTF-8 form data, spaces becoming '+'.
 */
package com.lordatro;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * URL-encodes a value as UTF-8 for a query string or a form.
 */
public class EncoderString
{
	public static String encode(String value) throws IOException
	{
		return URLEncoder.encode(value, "UTF-8");
	}
}
