/*
 * Validates email addresses and mailto links with regular expressions, and splits mailto query
 * strings and cookie headers into key/value maps. validAndRecoverInfoFromMailto first matches the
 * whole link, then checks the captured address again with validEMail, and only then fills an
 * EmailInfo's parameter map. getCookieMap scans a header with find() for each name=value pair.
 */
package com.gi.androidutilities.manager;

import com.gi.androidutilities.manager.dto.EmailInfo;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegExpManager {
	private static final String EMAIL_PATTERN = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}$";

	/**
	 * Group 1 is the address and group 3 is the query after '?'. The whole query group is
	 * optional, so a link without parameters still matches.
	 */
	private static final String MAILTO_PATTERN = "mailto:([A-Za-z0-9._%+-]+@[A-Za-z0-9._-]+.[A-Za-z]+)(\\?((.)*))?";
	private static final String PARAMETERS_PATTERN = "(\\w+)=([^&]+)";

	private static final String COOKIES_PATTER = "([^=]+)=([^\\;]+);?";
	private static final String COOKIES_PATTER_EXAMPLE = "JSESSIONID=<JSESSIONID>; vfgestoken=<VFGESTOKEN>; vfgssotoken=\"<VFGSSOTOKEN>\"";

	/**
	 * Valida un MailTo y rellena un objeto con los datos correspondientes
	 * @param mailto
	 * @return {@link EmailInfo}
	 */
	public static EmailInfo validAndRecoverInfoFromMailto(String mailto) {
		EmailInfo emailInfo = null;
		try {
			Matcher m = Pattern.compile(MAILTO_PATTERN).matcher(mailto);
			// Valido el mailto
			if (m.matches() && validEMail(m.group(1))) {
				// Recupero los datos
				emailInfo = new EmailInfo(m.group(1));

				if (m.group(3) != null) {
					Matcher s = Pattern.compile(PARAMETERS_PATTERN).matcher(m.group(3));

					while (s.find()) {
						emailInfo.getParameters().put(s.group(1), s.group(2));
					}
				}
			}
		} catch (Exception e) {
			System.out.println("Fallo al validar el mailto");
			emailInfo = null;
		}
		return emailInfo;
	}

	public static boolean validEMail(String mailAddress) {
		Pattern patron = Pattern.compile(EMAIL_PATTERN);
		boolean valid = false;

		try {
			if (mailAddress != null && !mailAddress.trim().equals(""))
				valid = patron.matcher(mailAddress).matches();
		} catch (Exception e) {
		}

		return valid;
	}

	/**
	 * Demo that prints the groups of a sample mailto, its parsed parameters and the cookie map of
	 * the sample header.
	 */
	public static void main(String args[]) {
		try {
			Matcher m = Pattern.compile("mailto:([A-Za-z0-9._]+@[A-Za-z0-9._]+.[A-Za-z]+)\\?((.)*)").matcher("mailto:destino@correo.example?cc=copia@correo.example&subject=Omgaa");
			if (m.matches()) {
				System.out.println(m.group(0));
				System.out.println(m.group(1));
				System.out.println(m.group(2));
				System.out.println(m.group(3));
			}

			Matcher s = Pattern.compile("(\\w+)=([^&]+)").matcher(m.group(2));
			HashMap<String, String> mapa = new HashMap<String, String>();
			while (s.find()) {
				mapa.put(s.group(1), s.group(2));
			}

			System.out.println(mapa);

			Matcher m1 = Pattern.compile(COOKIES_PATTER).matcher(COOKIES_PATTER_EXAMPLE);
			HashMap<String, String> mapa1 = new HashMap<String, String>();
			while (m1.find()) {
				mapa1.put(m1.group(1), m1.group(2));
			}

			System.out.println(mapa1);

		} catch (Exception e) {
			System.out.println("Fallo");
			e.printStackTrace();
		}
	}
	
	/**
	 * Each find() takes the text up to '=' as the name and the text up to the next ';' as the
	 * value, both trimmed. "a=1; b=2" gives {a=1, b=2}, and quotes around a value are kept.
	 */
	public static HashMap<String, String> getCookieMap(String cookieHeader) {
		Matcher s = Pattern.compile(COOKIES_PATTER).matcher(cookieHeader);
		HashMap<String, String> mapa = new HashMap<String, String>();
		while (s.find()) {
			try {
				mapa.put(s.group(1).trim(), s.group(2).trim());				
			} catch(Exception ex) {
				
			}
		}
		
		return mapa;
	}
}
