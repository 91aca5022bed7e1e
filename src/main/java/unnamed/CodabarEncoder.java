package unnamed;

/**
 * Encodes contents as a Codabar barcode.
 */

public final class CodabarEncoder extends Pj2 {

	public static final char[] startEndChars = {'A', 'B', 'C', 'D'};
	public static final char[] altStartEndChars = {'T', 'N', '*', 'E'};
	public static final char[] extendedChars = {'/', ':', '+', '.'};
	public static final char defaultGuard = startEndChars[0];

	@Override
	public boolean[] c(String contents) {
		int length = contents.length();
		// Contents shorter than two characters get default guards, so "7" becomes "A7A" and an
		// empty string becomes "AA".
		if (length < 2) {
			// Can't have a start/end guard, so tentatively add default guards
			contents = defaultGuard + contents + defaultGuard;
		} else {
			// Verify the start/end guards.
			char firstChar = Character.toUpperCase(contents.charAt(0));
			char lastChar = Character.toUpperCase(contents.charAt(length - 1));
			boolean startsNormal = IZ.a(startEndChars, firstChar);
			boolean endsNormal = IZ.a(startEndChars, lastChar);
			boolean startsAlt = IZ.a(altStartEndChars, firstChar);
			boolean endsAlt = IZ.a(altStartEndChars, lastChar);
			if (startsNormal) {
				if (!endsNormal) {
					throw new IllegalArgumentException("Invalid start/end guards: " + contents);
				}
				// else already has valid start/end
			} else if (startsAlt) {
				if (!endsAlt) {
					throw new IllegalArgumentException("Invalid start/end guards: " + contents);
				}
				// else already has valid start/end
			} else {
				// Doesn't start with a guard
				if (endsNormal || endsAlt) {
					throw new IllegalArgumentException("Invalid start/end guards: " + contents);
				}
				// else doesn't end with guard either, so add a default
				contents = defaultGuard + contents + defaultGuard;
			}
		}

		// Start with room for the start and end guards, then add each inner character's width.
		int resultLength = 20;
		for (int i = 1; i < contents.length() - 1; i++) {
			if (Character.isDigit(contents.charAt(i)) || contents.charAt(i) == '-' || contents.charAt(i) == '$') {
				resultLength += 9;
			} else if (IZ.a(extendedChars, contents.charAt(i))) {
				resultLength += 10;
			} else {
				throw new IllegalArgumentException("Cannot encode : '" + contents.charAt(i) + '\'');
			}
		}
		// A blank is placed between each character.
		resultLength += contents.length() - 1;

		boolean[] result = new boolean[resultLength];
		int position = 0;
		for (int index = 0; index < contents.length(); index++) {
			char c = Character.toUpperCase(contents.charAt(index));
			if (index == 0 || index == contents.length() - 1) {
				// Map the alternate guards onto A-D.
				switch (c) {
					case 'T':
						c = 'A';
						break;
					case 'N':
						c = 'B';
						break;
					case '*':
						c = 'C';
						break;
					case 'E':
						c = 'D';
						break;
				}
			}
			int code = 0;
			for (int i = 0; i < IZ.a.length; i++) {
				// Found any, because I've tested the input.
				if (c == IZ.a[i]) {
					code = IZ.b[i];
					break;
				}
			}
			boolean color = true;
			int counter = 0;
			int bit = 0;
			// Each of the 7 code bits, read from the most significant, gives one element. A set
			// bit writes two modules of the current colour, a clear bit one. Colours alternate,
			// starting with a bar (true).
			while (bit < 7) { // A character consists of 7 digit.
				result[position] = color;
				position++;
				if (((code >> (6 - bit)) & 1) == 0 || counter == 1) {
					color = !color; // Flip the color.
					bit++;
					counter = 0;
				} else {
					counter++;
				}
			}
			// The gap module goes only between characters, matching the length - 1 added above.
			if (index < contents.length() - 1) {
				result[position] = false;
				position++;
			}
		}
		return result;
	}

}
