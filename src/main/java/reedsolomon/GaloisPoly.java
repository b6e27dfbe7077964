/*
 * Polynomials over a GaloisField, with coefficients stored from the highest degree down. The
 * constructor normalises away leading zeros, so the only polynomial starting with 0 is the
 * single-coefficient zero, which isZero relies on. add XORs the arrays aligned at their low ends;
 * multiplyByMonomial scales each coefficient through the field and appends zeros. toString writes
 * each non-zero coefficient as a power of a using the field's log table.
 */
package reedsolomon;

import java.util.Objects;

public final class GaloisPoly {
    public final int[] coefficients;
    public final GaloisField field;

    /**
     * Rejects an empty array. An array that is short or has a non-zero lead is kept as-is, without
     * copying. Otherwise leading zeros are dropped: [0,0,3,1] becomes [3,1] and [0,0] becomes [0].
     */
    public GaloisPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        if (coefficientsLength <= 1 || coefficients[0] != 0) {
            this.coefficients = coefficients;
            return;
        }
        int firstNonZero = 1;
        while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
            firstNonZero++;
        }
        if (firstNonZero == coefficientsLength) {
            this.coefficients = new int[1];
            this.coefficients[0] = 0;
            return;
        }
        this.coefficients = new int[(coefficientsLength - firstNonZero)];
        System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
    }

    /**
     * In this field addition is XOR, so it is also subtraction. The longer array's extra
     * high-order terms are copied, and the overlapping low terms are XORed. For example, [1,2,3] +
     * [5,1] gives [1,7,2]. If the high terms cancel, the constructor strips the zeros.
     */
    public GaloisPoly add(GaloisPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (isZero()) {
            return other;
        } else {
            if (other.isZero()) {
                return this;
            }
            int[] smallerCoefficients = this.coefficients;
            int[] largerCoefficients = other.coefficients;
            if (smallerCoefficients.length > largerCoefficients.length) {
                int[] temp = smallerCoefficients;
                smallerCoefficients = largerCoefficients;
                largerCoefficients = temp;
            }
            int[] sumDiff = new int[largerCoefficients.length];
            int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
            System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
            for (int i = lengthDiff; i < largerCoefficients.length; i++) {
                sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
            }
            return new GaloisPoly(this.field, sumDiff);
        }
    }

    /**
     * Degree 0 is the last element. A degree above getDegree or below 0 falls outside the array
     * and throws.
     */
    public int getCoefficient(int degree) {
        return this.coefficients[(this.coefficients.length - 1) - degree];
    }

    public int getDegree() {
        return this.coefficients.length - 1;
    }

    /**
     * Only valid because the constructor strips leading zeros.
     */
    public boolean isZero() {
        return this.coefficients[0] == 0;
    }

    /**
     * The new array's extra degree slots stay 0 by default, which does the shift. In GF(16), [3,1]
     * with degree 2 and coefficient 2 gives [6,2,0,0]. A zero coefficient returns the field's
     * shared zero.
     */
    public GaloisPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.field.zero;
        } else {
            int[] product = new int[(this.coefficients.length + degree)];
            int length = this.coefficients.length;
            for (int i = 0; i < length; i++) {
                product[i] = this.field.multiply(this.coefficients[i], coefficient);
            }
            return new GaloisPoly(this.field, product);
        }
    }

    @Override
    public String toString() {
        int i;
        // The capacity is only a size hint for the builder.
        StringBuilder result = new StringBuilder(getDegree() * 8);
        // Works from the highest degree down. In GF(16), [2,1] prints as "ax + 1": a coefficient
        // of 1 is left out except on the constant, and a log of 1 prints as a bare a.
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    i = -coefficient;
                } else {
                    if (result.length() > 0) {
                        result.append(" + ");
                    }
                    i = coefficient;
                }
                if (degree == 0 || i != 1) {
                    GaloisField galoisField = this.field;
                    Objects.requireNonNull(galoisField);
                    if (i == 0) {
                        throw new IllegalArgumentException();
                    }
                    int alphaPower = galoisField.logTable[i];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}
