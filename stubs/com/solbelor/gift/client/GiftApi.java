package com.solbelor.gift.client;

import com.solbelor.gift.client.model.GiftResult;
import com.solbelor.gift.error.GiftException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the maker's gift-code server. It redeems codes from a local table, the file named
 * by the system property "gift.table" (default stubs/gift-codes.txt, lines "code amount type"),
 * each code once per run; an unknown or used code throws GiftException.
 */
public final class GiftApi {

	public static final GiftApi service = new GiftApi();

	private Map<String, GiftResult> table;
	private final Set<String> used = new HashSet<String>();

	/** The game passes "" as extra; the stand-in reads neither it nor packageName. */
	public synchronized GiftResult redeem(String packageName, String extra, String code) throws GiftException {
		if (table == null) {
			table = load(System.getProperty("gift.table", "stubs/gift-codes.txt"));
		}
		GiftResult gift = table.get(code);
		if (gift == null) {
			throw new GiftException("unknown gift code: " + code);
		}
		if (!used.add(code)) {
			throw new GiftException("gift code already used: " + code);
		}
		return gift;
	}

	private static Map<String, GiftResult> load(String path) {
		Map<String, GiftResult> map = new HashMap<String, GiftResult>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					String[] f = line.trim().split("\\s+");
					if (f.length == 3 && !f[0].startsWith("#")) {
						map.put(f[0], new GiftResult(Integer.parseInt(f[1]), Integer.parseInt(f[2])));
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;
	}
}
