/*
 * Collects every resource name under src/main/res by type, then checks through reflection on R's
 * nested classes that each collected name's id maps back, in the Robolectric resources, to an
 * entry of the same name and type. The map built by scanRes keys a type (the folder name before
 * the first dash, or the tag for values entries) to its names. The closing count comparison
 * catches collected names that have no R field at all.
 */
package com.fensario.allinone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every name that src/main/res holds must resolve, through the id R.java gives it, to a resource
 * of that name and type in the packaged resources (public.xml pins them).
 */
@RunWith(RobolectricTestRunner.class)
public class RTest {
	/**
	 * Finds name attributes on string, string-array and style tags; string-array is later filed
	 * under array to match R.array.
	 */
	private static final Pattern VALUE = Pattern.compile("<(string|string-array|style)\\s[^>]*name=\"(\\w+)\"");
	/**
	 * Group 1 catches ids made inline with @+id, group 2 ids declared by item tags; on each match
	 * exactly one of the two is set.
	 */
	private static final Pattern ID = Pattern.compile("@\\+id/(\\w+)|<item type=\"id\" name=\"(\\w+)\"");

	@Test
	public void heldNamesResolveToTheirRJavaIds() throws Exception {
		Map<String, Set<String>> held = scanRes(new File("src/main/res"));
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int expected = 0, checked = 0;
		for (Class<?> c : new Class<?>[] { R.layout.class, R.id.class, R.drawable.class, R.anim.class,
				R.raw.class, R.string.class, R.array.class, R.style.class }) {
			String type = c.getSimpleName();
			Set<String> names = held.containsKey(type) ? held.get(type) : new HashSet<String>();
			expected += names.size();
			for (Field f : c.getFields()) {
				if (names.contains(f.getName())) {
					int id = f.getInt(null);
					assertEquals(f.getName(), res.getResourceEntryName(id));
					assertEquals(f.getName(), type, res.getResourceTypeName(id));
					checked++;
				}
			}
		}
		// a held name without an R.java field would be missed above
		assertEquals(expected, checked);
		assertTrue(held.get("layout").contains("login"));
	}

	private static Map<String, Set<String>> scanRes(File dir) throws Exception {
		Map<String, Set<String>> held = new HashMap<String, Set<String>>();
		for (File sub : dir.listFiles()) {
			// Qualifiers after the first dash are dropped, so drawable-hdpi and drawable both
			// count as drawable.
			String type = sub.getName().split("-")[0];
			for (File f : sub.listFiles()) {
				if (f.getName().equals("public.xml")) {
					continue;
				}
				if (!type.equals("values")) {
					// Outside values the file name without its extension is the resource name, as
					// for layouts and drawables.
					add(held, type, f.getName().split("\\.")[0]);
				}
				if (f.getName().endsWith(".xml")) {
					String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
					Matcher m = ID.matcher(text);
					while (m.find()) {
						add(held, "id", m.group(1) != null ? m.group(1) : m.group(2));
					}
					m = VALUE.matcher(text);
					// The folder test sits in the loop condition, so value tags are gathered only
					// from values folders.
					while (type.equals("values") && m.find()) {
						add(held, m.group(1).equals("string-array") ? "array" : m.group(1), m.group(2));
					}
				}
			}
		}
		return held;
	}

	private static void add(Map<String, Set<String>> held, String type, String name) {
		if (!held.containsKey(type)) {
			held.put(type, new HashSet<String>());
		}
		held.get(type).add(name);
	}
}
