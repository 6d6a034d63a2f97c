/*
 * Checks that each resource id in the R.java aapt generates under target/aapt-r equals the
 * matching field of the compiled R class, reading each field by reflection.
 */
package com.belrafen.shooterone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The resources aapt packages carry the ids the checked-in R.java gives them. */
public class ResourceIdsTest {
	@Test
	public void aaptGivesEveryResourceItsIdInRJava() throws Exception {
		String generated = new String(Files.readAllBytes(
				Paths.get("target/aapt-r/com/belrafen/shooterone/R.java")), StandardCharsets.UTF_8);
		// Each match is either a nested class header, which sets the type the following constants
		// belong to, or a hex int constant checked against that type's field.
		Matcher constant = Pattern.compile("class (\\w+) \\{|int (\\w+)=(0x[0-9a-f]+);").matcher(generated);
		String type = null;
		int checked = 0;
		while (constant.find()) {
			if (constant.group(1) != null) {
				type = constant.group(1);
			} else {
				int id = Integer.decode(constant.group(3));
				assertEquals(type + "." + constant.group(2), id,
						Class.forName("com.belrafen.shooterone.R$" + type).getField(constant.group(2)).getInt(null));
				checked++;
			}
		}
		// Without this bound, a file the pattern matched nothing in would pass.
		assertTrue(checked > 200);
	}
}
