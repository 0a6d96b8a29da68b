/*
 * Exposes the hot cities and one list of city names per initial, each through a getter of its own;
 * the class has no setters.
 */
package com.dallatia.company.bean.city;

import java.util.List;

/**
 * The city chooser's lists: the hot cities and the city names grouped by the initial of their pinyin.
 */
public class CityNameBean {
	private List<String> hotCity;
	/**
	 * Only 22 initials have a field: I, O, U and V have none, so names filed under those letters
	 * have no list here.
	 */
	private List<String> A, B, C, D, E, F, G, H, J, K, L, M, N, P, Q, R, S, T, W, X, Y, Z;

	public List<String> getHotCity() {
		// A list that was never filled comes back as null, not as an empty list.
		return hotCity;
	}

	public List<String> getA() {
		return A;
	}

	public List<String> getB() {
		return B;
	}

	public List<String> getC() {
		return C;
	}

	public List<String> getD() {
		return D;
	}

	public List<String> getE() {
		return E;
	}

	public List<String> getF() {
		return F;
	}

	public List<String> getG() {
		return G;
	}

	public List<String> getH() {
		return H;
	}

	public List<String> getJ() {
		return J;
	}

	public List<String> getK() {
		return K;
	}

	public List<String> getL() {
		return L;
	}

	public List<String> getM() {
		return M;
	}

	public List<String> getN() {
		return N;
	}

	public List<String> getP() {
		return P;
	}

	public List<String> getQ() {
		return Q;
	}

	public List<String> getR() {
		return R;
	}

	public List<String> getS() {
		return S;
	}

	public List<String> getT() {
		return T;
	}

	public List<String> getW() {
		return W;
	}

	public List<String> getX() {
		return X;
	}

	public List<String> getY() {
		return Y;
	}

	public List<String> getZ() {
		return Z;
	}
}
