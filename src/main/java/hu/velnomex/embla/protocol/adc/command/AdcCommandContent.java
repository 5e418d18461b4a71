/*
 * Stores a command's positional parameters and its two-letter named fields. Field values can be
 * read as booleans or numbers, with a default as fallback. Both parts are written back out as
 * space-separated text, parameters first.
 */
package hu.velnomex.embla.protocol.adc.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdcCommandContent {

	private Map<String, String> namedFields;

	private List<String> parameters;

	public AdcCommandContent() {
		namedFields = new HashMap<String, String>();
		parameters = new ArrayList<String>();
	}

	public boolean getBooleanNamedField(String name, boolean defaultValue) {
		boolean result = defaultValue;

		String namedField = getNamedField(name, null);
		if (namedField != null && namedField.length() > 0) {
			// Only the exact value "1" counts as true; any other non-empty value such as "0" or
			// "yes" is false, while an empty or missing field keeps the default.
			result = namedField.equals("1");
		}

		return result;
	}

	public int getIntegerNamedField(String name, int defaultValue) {
		int result = defaultValue;
		try {
			String namedField = getNamedField(name, null);
			if (namedField != null && namedField.length() > 0) {
				result = hasNamedField(name) ? Integer.parseInt(namedField)
						: defaultValue;
			}
		} catch (Exception e) {
			// A value that does not parse, such as "abc" or "99999999999" overflowing int, lands
			// here and the default is returned.
			e.printStackTrace();
		}

		return result;
	}

	public long getLongNamedField(String name, long defaultValue) {
		long result = defaultValue;
		try {
			String namedField = getNamedField(name, null);
			if (namedField != null && namedField.length() > 0) {
				result = hasNamedField(name) ? Long.parseLong(namedField)
						: defaultValue;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String getNamedField(String key) {
		return getNamedField(key, null);
	}

	public String getNamedField(String key, String defaultValue) {
		String result = defaultValue;

		// A key present with a null value yields null, not the default.
		if (key != null && hasNamedField(key)) {
			result = namedFields.get(key);
		}

		return result;
	}

	/**
	 * Returns the live map, so changes made through it alter this content directly.
	 */
	public Map<String, String> getNamedFields() {
		return namedFields;
	}

	public String getParameter(int index) {
		return parameters.get(index);
	}

	public int getParameterCount() {
		return parameters.size();
	}

	public List<String> getParameters() {
		return parameters;
	}

	public boolean hasNamedField(String key) {
		return namedFields.containsKey(key);
	}

	public void removeNamedField(String key) {
		namedFields.remove(key);
	}

	public void reset() {
		namedFields.clear();
		parameters.clear();
	}

	public void setNamedField(String key, String value) {
		namedFields.put(key, value);
	}

	public void setNamedFields(Map<String, String> namedFields) {
		this.namedFields.putAll(namedFields);
	}

	public void setNamedFields(String[] namedFields) {
		for (String field : namedFields) {
			if (field != null && field.length() >= 2) {
				// Each entry is split after two characters: "NIbob" gives key "NI" and value
				// "bob", "NI" gives an empty value, and shorter entries are skipped.
				String key = field.substring(0, 2);
				String value = field.substring(2);
				setNamedField(key, value);
			}
		}
	}

	public void setParameter(int index, String parameter) {
		// Inserts rather than replaces, shifting later parameters up; an index beyond the current
		// size throws.
		parameters.add(index, parameter);
	}

	public void setParameters(String[] parameters) {
		// A list of its own, so that a later setParameter or reset can change it.
		this.parameters = new ArrayList<String>(Arrays.asList(parameters));
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();

		// write parameters
		if (parameters != null && !parameters.isEmpty()) {
			for (String param : parameters) {
				stringBuilder.append(param + " ");
			}
		}

		// write named fields
		if (namedFields != null && !namedFields.isEmpty()) {
			for (Map.Entry<String, String> field : namedFields.entrySet()) {
				// Fields with an empty value are left out of the text; their order follows HashMap
				// iteration and is not fixed.
				if (field.getValue().length() > 0) {
					stringBuilder.append(field.getKey() + field.getValue()
							+ " ");
				}
			}
		}

		// Drops the trailing space: parameters a and b with field NI=bob give "a b NIbob".
		return stringBuilder.length() > 0 ? stringBuilder.substring(0,
				stringBuilder.length() - 1) : stringBuilder.toString();
	}
}
