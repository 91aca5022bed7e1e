/*
 * Computes Reed-Solomon error-correction symbols over a GaloisField. generator builds and caches
 * generator polynomials by degree, and encode divides the shifted data polynomial by the one of
 * degree ecBytes and writes the remainder into the array's tail.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Reed-Solomon encoding, as the name implies.
 */
public final class ReedSolomonEncoder {

  public final GaloisField field;
  public final List<GaloisPolynomial> cachedGenerators;

  public ReedSolomonEncoder(GaloisField field) {
    this.field = field;
    this.cachedGenerators = new ArrayList<>();
    // Index equals degree; degree 0 is the constant polynomial 1, which seeds the product chain.
    cachedGenerators.add(new GaloisPolynomial(field, new int[]{1}));
  }

  public final GaloisPolynomial generator(int degree) {
    if (degree >= cachedGenerators.size()) {
      GaloisPolynomial lastGenerator = cachedGenerators.get(cachedGenerators.size() - 1);
      for (int d = cachedGenerators.size(); d <= degree; d++) {
        // Degree d is degree d-1 times a factor with coefficients 1 and field.exp(d - 1 +
        // generatorBase); e.g. base 0 builds degree 2 from factors with constants exp(0) and
        // exp(1).
        GaloisPolynomial nextGenerator = lastGenerator.multiply(
                new GaloisPolynomial(field, new int[]{1, field.exp(d - 1 + field.getGeneratorBase())}));
        cachedGenerators.add(nextGenerator);
        lastGenerator =  nextGenerator;
      }
    }
    return cachedGenerators.get(degree);
  }

  public void encode(int[] toEncode, int ecBytes) {
    if (ecBytes == 0) {
      throw new IllegalArgumentException("No error correction bytes");
    }
    int dataBytes = toEncode.length - ecBytes;
    if (dataBytes <= 0) {
      throw new IllegalArgumentException("No data bytes provided");
    }
    GaloisPolynomial generator = generator(ecBytes);
    int[] infoCoefficients = new int[dataBytes];
    System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
    GaloisPolynomial info = new GaloisPolynomial(field, infoCoefficients);
    info = info.multiplyByMonomial(ecBytes, 1);
    GaloisPolynomial remainder = info.divide(generator)[1];
    int[] coefficients = remainder.getCoefficients();
    // The remainder can come back shorter than ecBytes, e.g. 3 coefficients for ecBytes 4, so one
    // zero is written before them.
    int numZeroCoefficients = ecBytes - coefficients.length;
    for (int i = 0; i < numZeroCoefficients; i++) {
      toEncode[dataBytes + i] = 0;
    }
    System.arraycopy(coefficients, 0, toEncode, dataBytes + numZeroCoefficients, coefficients.length);
  }
}
