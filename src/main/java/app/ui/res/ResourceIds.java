/*
 * Defines fixed integer tables: small int constants ranging from 0 to 71, and int arrays that the
 * static initializer fills once. The class has no methods, and every value is a literal, because
 * no field is computed from another. Nothing here ties a given constant to a given array, so the
 * code that reads them decides which index goes with which array, and the same value often sits at
 * different positions in different arrays. The compiler copies the constants into callers, whereas
 * the arrays exist only after the class has been initialized.
 */
package app.ui.res;

// Attribute id arrays and the indexes of single attributes within them.
public final class ResourceIds {
    /**
     * ID_A3 and every other scalar ID_ field is a static final int set from a literal, which makes
     * it a compile-time constant. The compiler copies the number into each class that reads it, so
     * a caller that is already compiled keeps the old number after a value here is edited, until
     * that caller is rebuilt. Reading one of these fields never runs this class's static
     * initializer.
     */
    public static final int ID_A3 = 1;
    public static final int ID_A4 = 2;
    public static final int ID_A5 = 17;
    public static final int ID_A7 = 4;
    /**
     * An index constant works only on an array longer than its value. ID_LOWER_d9, at 71, needs 72
     * entries; ARRAY_L7 has exactly that many, so 71 reads its last value, 2130904143. The same 71
     * used on the 42-entry ARRAY_B0 throws ArrayIndexOutOfBoundsException. ID_A8 through ID_Z8
     * take 40 to 67 in order, except that no constant here holds 60 or 61: ID_T8 is 59 and ID_U8
     * is 62.
     */
    public static final int ID_A8 = 40;
    public static final int ID_B3 = 2;
    public static final int ID_B4 = 3;
    public static final int ID_B5 = 18;
    public static final int ID_B6 = 0;
    public static final int ID_B7 = 5;
    public static final int ID_B8 = 41;
    /**
     * ID_C0 through ID_Z0 count from 0 to 23 in letter order, and ID_LOWER_a1 through ID_LOWER_n1
     * continue from 24 to 37. ID_LOWER_o1 then jumps to 39, with ID_LOWER_p1 at 40 and ID_LOWER_q1
     * at 41. The top value, 41, fits a 42-entry array such as ARRAY_B0, where it selects the last
     * entry, 2130904246.
     */
    public static final int ID_C0 = 0;
    public static final int ID_C3 = 3;
    public static final int ID_C4 = 4;
    public static final int ID_C5 = 19;
    public static final int ID_C6 = 1;
    public static final int ID_C7 = 6;
    public static final int ID_C8 = 42;
    public static final int ID_D0 = 1;
    public static final int ID_D3 = 4;
    public static final int ID_D5 = 20;
    public static final int ID_D6 = 2;
    public static final int ID_D7 = 7;
    public static final int ID_D8 = 43;
    public static final int ID_E0 = 2;
    public static final int ID_E3 = 5;
    public static final int ID_E5 = 21;
    public static final int ID_E6 = 3;
    public static final int ID_E7 = 8;
    public static final int ID_E8 = 44;
    public static final int ID_F0 = 3;
    public static final int ID_F3 = 6;
    public static final int ID_F5 = 22;
    public static final int ID_F6 = 4;
    public static final int ID_F7 = 9;
    public static final int ID_F8 = 45;
    /**
     * The constants named by a bare letter form short runs that restart at 0. ID_G to ID_R take 0
     * to 11, ID_V to ID_X take 0 to 2, and ID_Z is 0. Many constants share a value; ID_B6, ID_C0,
     * ID_G and ID_J2, among others, are all 0. A number alone therefore does not show which array
     * it belongs with. Index 0 is valid for every array with at least one entry, but for neither
     * of the two empty arrays.
     */
    public static final int ID_G = 0;
    public static final int ID_G0 = 4;
    public static final int ID_G3 = 7;
    public static final int ID_G5 = 23;
    public static final int ID_G6 = 5;
    public static final int ID_G7 = 10;
    public static final int ID_G8 = 46;
    public static final int ID_H = 1;
    public static final int ID_H0 = 5;
    public static final int ID_H3 = 8;
    public static final int ID_H5 = 24;
    public static final int ID_H6 = 6;
    /**
     * ID_G7, ID_H7 and ID_I7 step by two (10, 12, 14), while ID_A7 to ID_F7 step by one from 4 to
     * 9, and so do ID_N7 to ID_Z7 from 1 to 13. As a result, ID_H7 and ID_Y7 both hold 12, ID_I7
     * equals ID_LOWER_i7 at 14, and ID_K7 and ID_M7 are both 0.
     */
    public static final int ID_H7 = 12;
    public static final int ID_H8 = 47;
    public static final int ID_I = 2;
    public static final int ID_I0 = 6;
    public static final int ID_I3 = 9;
    public static final int ID_I5 = 25;
    public static final int ID_I6 = 7;
    public static final int ID_I7 = 14;
    public static final int ID_I8 = 48;
    public static final int ID_J = 3;
    public static final int ID_J0 = 7;
    public static final int ID_J2 = 0;
    public static final int ID_J5 = 26;
    public static final int ID_J6 = 8;
    public static final int ID_J8 = 49;
    public static final int ID_K = 4;
    public static final int ID_K0 = 8;
    public static final int ID_K2 = 1;
    public static final int ID_K3 = 0;
    public static final int ID_K5 = 27;
    public static final int ID_K6 = 9;
    public static final int ID_K7 = 0;
    public static final int ID_K8 = 50;
    public static final int ID_L = 5;
    public static final int ID_L0 = 9;
    public static final int ID_L2 = 2;
    public static final int ID_L3 = 1;
    /**
     * ID_A5 through ID_K5 count from 17 to 27, and ID_L5 through ID_P5 resume at 30 to 34, so
     * neither 28 nor 29 falls in this run. ID_LOWER_j5 to ID_LOWER_z5 count from 0 to 16 on their
     * own. ID_LOWER_a5 to ID_LOWER_g5 form a third run, from 7 to 13, which overlaps that one.
     */
    public static final int ID_L5 = 30;
    public static final int ID_L8 = 51;
    public static final int ID_M = 6;
    public static final int ID_M0 = 10;
    public static final int ID_M2 = 3;
    public static final int ID_M3 = 2;
    public static final int ID_M5 = 31;
    public static final int ID_M7 = 0;
    public static final int ID_M8 = 52;
    public static final int ID_N = 7;
    public static final int ID_N0 = 11;
    public static final int ID_N2 = 4;
    public static final int ID_N3 = 3;
    public static final int ID_N4 = 0;
    public static final int ID_N5 = 32;
    public static final int ID_N7 = 1;
    public static final int ID_N8 = 53;
    public static final int ID_O = 8;
    public static final int ID_O0 = 12;
    public static final int ID_O2 = 5;
    public static final int ID_O3 = 4;
    public static final int ID_O4 = 1;
    public static final int ID_O5 = 33;
    public static final int ID_O7 = 2;
    public static final int ID_O8 = 54;
    public static final int ID_P = 9;
    public static final int ID_P0 = 13;
    public static final int ID_P1 = 0;
    public static final int ID_P3 = 5;
    public static final int ID_P4 = 2;
    public static final int ID_P5 = 34;
    public static final int ID_P7 = 3;
    public static final int ID_P8 = 55;
    public static final int ID_Q = 10;
    public static final int ID_Q0 = 14;
    public static final int ID_Q1 = 1;
    public static final int ID_Q2 = 0;
    public static final int ID_Q3 = 6;
    public static final int ID_Q4 = 3;
    public static final int ID_Q7 = 4;
    public static final int ID_Q8 = 56;
    public static final int ID_R = 11;
    public static final int ID_R0 = 15;
    public static final int ID_R2 = 1;
    public static final int ID_R3 = 7;
    public static final int ID_R4 = 4;
    public static final int ID_R7 = 5;
    public static final int ID_R8 = 57;
    public static final int ID_S0 = 16;
    public static final int ID_S1 = 0;
    public static final int ID_S2 = 2;
    public static final int ID_S3 = 11;
    public static final int ID_S7 = 6;
    public static final int ID_S8 = 58;
    public static final int ID_T0 = 17;
    public static final int ID_T1 = 1;
    public static final int ID_T2 = 3;
    public static final int ID_T3 = 12;
    public static final int ID_T4 = 0;
    public static final int ID_T7 = 7;
    public static final int ID_T8 = 59;
    public static final int ID_U0 = 18;
    public static final int ID_U1 = 2;
    public static final int ID_U2 = 4;
    public static final int ID_U4 = 1;
    public static final int ID_U6 = 0;
    public static final int ID_U7 = 8;
    public static final int ID_U8 = 62;
    public static final int ID_V = 0;
    public static final int ID_V0 = 19;
    public static final int ID_V1 = 3;
    public static final int ID_V2 = 5;
    public static final int ID_V3 = 0;
    public static final int ID_V4 = 2;
    public static final int ID_V6 = 1;
    public static final int ID_V7 = 9;
    public static final int ID_V8 = 63;
    public static final int ID_W = 1;
    public static final int ID_W0 = 20;
    public static final int ID_W1 = 4;
    public static final int ID_W2 = 6;
    public static final int ID_W3 = 1;
    public static final int ID_W4 = 3;
    public static final int ID_W5 = 0;
    public static final int ID_W6 = 2;
    public static final int ID_W7 = 10;
    public static final int ID_W8 = 64;
    public static final int ID_X = 2;
    public static final int ID_X0 = 21;
    public static final int ID_X1 = 5;
    public static final int ID_X2 = 7;
    public static final int ID_X3 = 2;
    public static final int ID_X4 = 4;
    public static final int ID_X6 = 3;
    public static final int ID_X7 = 11;
    public static final int ID_X8 = 65;
    public static final int ID_Y0 = 22;
    public static final int ID_Y1 = 6;
    public static final int ID_Y2 = 8;
    public static final int ID_Y3 = 3;
    public static final int ID_Y4 = 5;
    public static final int ID_Y6 = 4;
    public static final int ID_Y7 = 12;
    public static final int ID_Y8 = 66;
    public static final int ID_Z = 0;
    public static final int ID_Z0 = 23;
    public static final int ID_Z1 = 7;
    public static final int ID_Z2 = 9;
    public static final int ID_Z3 = 4;
    public static final int ID_Z4 = 6;
    public static final int ID_Z6 = 5;
    public static final int ID_Z7 = 13;
    public static final int ID_Z8 = 67;
    public static final int ID_LOWER_a0 = 1;
    public static final int ID_LOWER_a1 = 24;
    public static final int ID_LOWER_a2 = 8;
    public static final int ID_LOWER_a3 = 10;
    public static final int ID_LOWER_a4 = 6;
    public static final int ID_LOWER_a5 = 7;
    public static final int ID_LOWER_a7 = 6;
    /**
     * ID_LOWER_a8 through ID_LOWER_z8 take 14 to 39 with no gap, and the numbering carries on in
     * ID_A8 at 40. Taken with ID_A8 to ID_Z8 and ID_LOWER_a9 to ID_LOWER_d9, these constants cover
     * every value from 14 to 71 except 60 and 61.
     */
    public static final int ID_LOWER_a8 = 14;
    public static final int ID_LOWER_a9 = 68;
    public static final int ID_LOWER_b0 = 2;
    public static final int ID_LOWER_b1 = 25;
    public static final int ID_LOWER_b2 = 9;
    public static final int ID_LOWER_b3 = 11;
    public static final int ID_LOWER_b4 = 7;
    public static final int ID_LOWER_b5 = 8;
    public static final int ID_LOWER_b6 = 0;
    public static final int ID_LOWER_b7 = 7;
    public static final int ID_LOWER_b8 = 15;
    public static final int ID_LOWER_b9 = 69;
    public static final int ID_LOWER_c0 = 3;
    public static final int ID_LOWER_c1 = 26;
    public static final int ID_LOWER_c2 = 10;
    public static final int ID_LOWER_c3 = 12;
    public static final int ID_LOWER_c4 = 8;
    public static final int ID_LOWER_c5 = 9;
    public static final int ID_LOWER_c7 = 8;
    public static final int ID_LOWER_c8 = 16;
    public static final int ID_LOWER_c9 = 70;
    public static final int ID_LOWER_d0 = 4;
    public static final int ID_LOWER_d1 = 27;
    public static final int ID_LOWER_d2 = 11;
    public static final int ID_LOWER_d3 = 13;
    public static final int ID_LOWER_d4 = 9;
    public static final int ID_LOWER_d5 = 10;
    public static final int ID_LOWER_d6 = 0;
    public static final int ID_LOWER_d7 = 9;
    public static final int ID_LOWER_d8 = 17;
    public static final int ID_LOWER_d9 = 71;
    public static final int ID_LOWER_e0 = 5;
    public static final int ID_LOWER_e1 = 28;
    public static final int ID_LOWER_e2 = 12;
    public static final int ID_LOWER_e3 = 14;
    public static final int ID_LOWER_e4 = 10;
    public static final int ID_LOWER_e5 = 11;
    public static final int ID_LOWER_e7 = 10;
    public static final int ID_LOWER_e8 = 18;
    public static final int ID_LOWER_f0 = 6;
    public static final int ID_LOWER_f1 = 29;
    public static final int ID_LOWER_f2 = 15;
    /**
     * ID_LOWER_f2 and ID_LOWER_f3 both hold 15, and ID_LOWER_g2 and ID_LOWER_g3 both hold 16. Just
     * before them, ID_LOWER_e2 is 12 and ID_LOWER_e3 is 14, so the two runs line up only from this
     * point.
     */
    public static final int ID_LOWER_f3 = 15;
    public static final int ID_LOWER_f5 = 12;
    public static final int ID_LOWER_f7 = 11;
    public static final int ID_LOWER_f8 = 19;
    public static final int ID_LOWER_f9 = 0;
    public static final int ID_LOWER_g0 = 7;
    public static final int ID_LOWER_g1 = 30;
    public static final int ID_LOWER_g2 = 16;
    public static final int ID_LOWER_g3 = 16;
    public static final int ID_LOWER_g5 = 13;
    public static final int ID_LOWER_g7 = 12;
    public static final int ID_LOWER_g8 = 20;
    public static final int ID_LOWER_g9 = 1;
    public static final int ID_LOWER_h0 = 8;
    public static final int ID_LOWER_h1 = 31;
    public static final int ID_LOWER_h3 = 19;
    public static final int ID_LOWER_h6 = 0;
    public static final int ID_LOWER_h7 = 13;
    public static final int ID_LOWER_h8 = 21;
    public static final int ID_LOWER_h9 = 2;
    public static final int ID_LOWER_i0 = 9;
    public static final int ID_LOWER_i1 = 32;
    public static final int ID_LOWER_i2 = 0;
    public static final int ID_LOWER_i3 = 20;
    public static final int ID_LOWER_i4 = 0;
    public static final int ID_LOWER_i6 = 1;
    public static final int ID_LOWER_i7 = 14;
    public static final int ID_LOWER_i8 = 22;
    public static final int ID_LOWER_j0 = 10;
    public static final int ID_LOWER_j1 = 33;
    public static final int ID_LOWER_j3 = 21;
    public static final int ID_LOWER_j4 = 1;
    public static final int ID_LOWER_j5 = 0;
    public static final int ID_LOWER_j6 = 2;
    public static final int ID_LOWER_j7 = 15;
    public static final int ID_LOWER_j8 = 23;
    public static final int ID_LOWER_k0 = 11;
    public static final int ID_LOWER_k1 = 34;
    public static final int ID_LOWER_k5 = 1;
    public static final int ID_LOWER_k6 = 3;
    public static final int ID_LOWER_k7 = 16;
    public static final int ID_LOWER_k8 = 24;
    /**
     * ID_LOWER_l through ID_LOWER_t count from 0 to 8. ID_LOWER_w, ID_LOWER_x and ID_LOWER_y start
     * again at 0 and run to 2.
     */
    public static final int ID_LOWER_l = 0;
    public static final int ID_LOWER_l0 = 12;
    public static final int ID_LOWER_l1 = 35;
    public static final int ID_LOWER_l3 = 0;
    public static final int ID_LOWER_l4 = 0;
    public static final int ID_LOWER_l5 = 2;
    public static final int ID_LOWER_l6 = 4;
    public static final int ID_LOWER_l7 = 17;
    public static final int ID_LOWER_l8 = 25;
    public static final int ID_LOWER_m = 1;
    public static final int ID_LOWER_m0 = 13;
    public static final int ID_LOWER_m1 = 36;
    public static final int ID_LOWER_m3 = 1;
    public static final int ID_LOWER_m4 = 1;
    public static final int ID_LOWER_m5 = 3;
    public static final int ID_LOWER_m6 = 5;
    public static final int ID_LOWER_m7 = 18;
    public static final int ID_LOWER_m8 = 26;
    public static final int ID_LOWER_n = 2;
    public static final int ID_LOWER_n0 = 14;
    public static final int ID_LOWER_n1 = 37;
    public static final int ID_LOWER_n2 = 0;
    public static final int ID_LOWER_n3 = 2;
    public static final int ID_LOWER_n5 = 4;
    public static final int ID_LOWER_n6 = 6;
    public static final int ID_LOWER_n7 = 19;
    public static final int ID_LOWER_n8 = 27;
    public static final int ID_LOWER_o = 3;
    public static final int ID_LOWER_o0 = 15;
    public static final int ID_LOWER_o1 = 39;
    public static final int ID_LOWER_o2 = 1;
    public static final int ID_LOWER_o3 = 3;
    public static final int ID_LOWER_o5 = 5;
    public static final int ID_LOWER_o6 = 7;
    public static final int ID_LOWER_o7 = 20;
    public static final int ID_LOWER_o8 = 28;
    public static final int ID_LOWER_p = 4;
    public static final int ID_LOWER_p0 = 16;
    public static final int ID_LOWER_p1 = 40;
    public static final int ID_LOWER_p2 = 2;
    public static final int ID_LOWER_p4 = 0;
    public static final int ID_LOWER_p5 = 6;
    public static final int ID_LOWER_p6 = 8;
    public static final int ID_LOWER_p7 = 21;
    public static final int ID_LOWER_p8 = 29;
    public static final int ID_LOWER_q = 5;
    public static final int ID_LOWER_q0 = 17;
    public static final int ID_LOWER_q1 = 41;
    public static final int ID_LOWER_q3 = 1;
    public static final int ID_LOWER_q4 = 1;
    public static final int ID_LOWER_q5 = 7;
    public static final int ID_LOWER_q6 = 9;
    public static final int ID_LOWER_q7 = 22;
    public static final int ID_LOWER_q8 = 30;
    public static final int ID_LOWER_r = 6;
    public static final int ID_LOWER_r0 = 18;
    public static final int ID_LOWER_r3 = 2;
    public static final int ID_LOWER_r4 = 2;
    public static final int ID_LOWER_r5 = 8;
    public static final int ID_LOWER_r7 = 23;
    public static final int ID_LOWER_r8 = 31;
    public static final int ID_LOWER_s = 7;
    public static final int ID_LOWER_s0 = 19;
    public static final int ID_LOWER_s3 = 3;
    public static final int ID_LOWER_s5 = 9;
    public static final int ID_LOWER_s7 = 24;
    public static final int ID_LOWER_s8 = 32;
    public static final int ID_LOWER_t = 8;
    public static final int ID_LOWER_t0 = 20;
    public static final int ID_LOWER_t3 = 4;
    public static final int ID_LOWER_t4 = 0;
    public static final int ID_LOWER_t5 = 10;
    public static final int ID_LOWER_t6 = 2;
    public static final int ID_LOWER_t7 = 25;
    public static final int ID_LOWER_t8 = 33;
    public static final int ID_LOWER_u0 = 21;
    public static final int ID_LOWER_u1 = 0;
    public static final int ID_LOWER_u3 = 6;
    public static final int ID_LOWER_u4 = 1;
    public static final int ID_LOWER_u5 = 11;
    public static final int ID_LOWER_u6 = 3;
    public static final int ID_LOWER_u7 = 26;
    public static final int ID_LOWER_u8 = 34;
    public static final int ID_LOWER_v0 = 23;
    public static final int ID_LOWER_v1 = 1;
    public static final int ID_LOWER_v3 = 7;
    public static final int ID_LOWER_v4 = 2;
    public static final int ID_LOWER_v5 = 12;
    public static final int ID_LOWER_v6 = 4;
    public static final int ID_LOWER_v8 = 35;
    public static final int ID_LOWER_w = 0;
    public static final int ID_LOWER_w3 = 8;
    public static final int ID_LOWER_w5 = 13;
    public static final int ID_LOWER_w6 = 5;
    public static final int ID_LOWER_w7 = 0;
    public static final int ID_LOWER_w8 = 36;
    public static final int ID_LOWER_x = 1;
    public static final int ID_LOWER_x1 = 0;
    public static final int ID_LOWER_x3 = 9;
    public static final int ID_LOWER_x5 = 14;
    public static final int ID_LOWER_x6 = 6;
    public static final int ID_LOWER_x7 = 1;
    public static final int ID_LOWER_x8 = 37;
    public static final int ID_LOWER_y = 2;
    public static final int ID_LOWER_y1 = 1;
    public static final int ID_LOWER_y4 = 0;
    public static final int ID_LOWER_y5 = 15;
    public static final int ID_LOWER_y7 = 2;
    public static final int ID_LOWER_y8 = 38;
    public static final int ID_LOWER_z0 = 3;
    public static final int ID_LOWER_z1 = 2;
    public static final int ID_LOWER_z3 = 0;
    public static final int ID_LOWER_z4 = 1;
    public static final int ID_LOWER_z5 = 16;
    public static final int ID_LOWER_z7 = 3;
    public static final int ID_LOWER_z8 = 39;
    /**
     * ARRAY_LOWER_a and the other ARRAY_ fields are blank finals, each assigned exactly once in
     * the static block below. final fixes only the reference, not the contents: the elements can
     * still be written, and every reader gets the same array object, so a value written by one
     * caller is what every later caller reads. The first read of any of these fields starts class
     * initialization, and that is when the arrays are built.
     */
    public static final int[] ARRAY_LOWER_a;
    public static final int[] ARRAY_LOWER_b;
    public static final int[] ARRAY_LOWER_c;
    public static final int[] ARRAY_LOWER_d;
    public static final int[] ARRAY_LOWER_e;
    public static final int[] ARRAY_LOWER_f;
    public static final int[] ARRAY_LOWER_g;
    public static final int[] ARRAY_LOWER_h;
    public static final int[] ARRAY_LOWER_i;
    public static final int[] ARRAY_LOWER_j;
    public static final int[] ARRAY_LOWER_k;
    public static final int[] ARRAY_LOWER_u;
    public static final int[] ARRAY_LOWER_v;
    public static final int[] ARRAY_LOWER_z;
    public static final int[] ARRAY_A;
    public static final int[] ARRAY_B;
    public static final int[] ARRAY_C;
    public static final int[] ARRAY_D;
    public static final int[] ARRAY_E;
    public static final int[] ARRAY_F;
    public static final int[] ARRAY_S;
    public static final int[] ARRAY_T;
    public static final int[] ARRAY_U;
    public static final int[] ARRAY_Y;
    public static final int[] ARRAY_LOWER_w0;
    public static final int[] ARRAY_LOWER_x0;
    public static final int[] ARRAY_LOWER_y0;
    public static final int[] ARRAY_A0;
    public static final int[] ARRAY_B0;
    public static final int[] ARRAY_LOWER_r1;
    public static final int[] ARRAY_LOWER_s1;
    public static final int[] ARRAY_LOWER_t1;
    public static final int[] ARRAY_LOWER_w1;
    public static final int[] ARRAY_A1;
    public static final int[] ARRAY_B1;
    public static final int[] ARRAY_C1;
    public static final int[] ARRAY_D1;
    public static final int[] ARRAY_E1;
    public static final int[] ARRAY_F1;
    public static final int[] ARRAY_G1;
    public static final int[] ARRAY_H1;
    public static final int[] ARRAY_I1;
    public static final int[] ARRAY_J1;
    public static final int[] ARRAY_K1;
    public static final int[] ARRAY_L1;
    public static final int[] ARRAY_M1;
    public static final int[] ARRAY_N1;
    public static final int[] ARRAY_O1;
    public static final int[] ARRAY_R1;
    public static final int[] ARRAY_LOWER_h2;
    public static final int[] ARRAY_LOWER_j2;
    public static final int[] ARRAY_LOWER_k2;
    public static final int[] ARRAY_LOWER_l2;
    public static final int[] ARRAY_LOWER_m2;
    public static final int[] ARRAY_LOWER_q2;
    public static final int[] ARRAY_LOWER_r2;
    public static final int[] ARRAY_LOWER_s2;
    public static final int[] ARRAY_LOWER_t2;
    public static final int[] ARRAY_LOWER_u2;
    public static final int[] ARRAY_LOWER_v2;
    public static final int[] ARRAY_LOWER_w2;
    public static final int[] ARRAY_LOWER_x2;
    public static final int[] ARRAY_LOWER_y2;
    public static final int[] ARRAY_LOWER_z2;
    public static final int[] ARRAY_A2;
    public static final int[] ARRAY_B2;
    public static final int[] ARRAY_C2;
    public static final int[] ARRAY_D2;
    public static final int[] ARRAY_E2;
    public static final int[] ARRAY_F2;
    public static final int[] ARRAY_G2;
    public static final int[] ARRAY_H2;
    public static final int[] ARRAY_I2;
    public static final int[] ARRAY_P2;
    public static final int[] ARRAY_LOWER_k3;
    public static final int[] ARRAY_LOWER_p3;
    public static final int[] ARRAY_LOWER_y3;
    public static final int[] ARRAY_J3;
    public static final int[] ARRAY_U3;
    public static final int[] ARRAY_LOWER_f4;
    public static final int[] ARRAY_LOWER_g4;
    public static final int[] ARRAY_LOWER_h4;
    public static final int[] ARRAY_LOWER_k4;
    public static final int[] ARRAY_LOWER_n4;
    public static final int[] ARRAY_LOWER_o4;
    public static final int[] ARRAY_LOWER_s4;
    public static final int[] ARRAY_LOWER_w4;
    public static final int[] ARRAY_LOWER_x4;
    public static final int[] ARRAY_D4;
    public static final int[] ARRAY_E4;
    public static final int[] ARRAY_F4;
    public static final int[] ARRAY_G4;
    public static final int[] ARRAY_H4;
    public static final int[] ARRAY_I4;
    public static final int[] ARRAY_J4;
    public static final int[] ARRAY_K4;
    public static final int[] ARRAY_L4;
    public static final int[] ARRAY_M4;
    public static final int[] ARRAY_S4;
    public static final int[] ARRAY_LOWER_h5;
    public static final int[] ARRAY_LOWER_i5;
    public static final int[] ARRAY_Q5;
    public static final int[] ARRAY_R5;
    public static final int[] ARRAY_S5;
    public static final int[] ARRAY_T5;
    public static final int[] ARRAY_U5;
    public static final int[] ARRAY_V5;
    public static final int[] ARRAY_X5;
    public static final int[] ARRAY_Y5;
    public static final int[] ARRAY_Z5;
    public static final int[] ARRAY_LOWER_a6;
    public static final int[] ARRAY_LOWER_c6;
    public static final int[] ARRAY_LOWER_e6;
    public static final int[] ARRAY_LOWER_f6;
    public static final int[] ARRAY_LOWER_g6;
    public static final int[] ARRAY_LOWER_r6;
    public static final int[] ARRAY_LOWER_s6;
    public static final int[] ARRAY_LOWER_y6;
    public static final int[] ARRAY_LOWER_z6;
    public static final int[] ARRAY_A6;
    public static final int[] ARRAY_L6;
    public static final int[] ARRAY_M6;
    public static final int[] ARRAY_N6;
    public static final int[] ARRAY_O6;
    public static final int[] ARRAY_P6;
    public static final int[] ARRAY_Q6;
    public static final int[] ARRAY_R6;
    public static final int[] ARRAY_S6;
    public static final int[] ARRAY_T6;
    public static final int[] ARRAY_LOWER_v7;
    public static final int[] ARRAY_J7;
    public static final int[] ARRAY_L7;
    public static final int[] ARRAY_LOWER_e9;
    public static final int[] ARRAY_LOWER_i9;
    public static final int[] ARRAY_LOWER_j9;
    public static final int[] ARRAY_LOWER_k9;
    public static final int[] ARRAY_LOWER_l9;
    public static final int[] ARRAY_LOWER_m9;
    public static final int[] ARRAY_LOWER_n9;
    public static final int[] ARRAY_LOWER_o9;
    public static final int[] ARRAY_LOWER_p9;
    public static final int[] ARRAY_LOWER_q9;

    static {
        // The static block runs once, while the class is being initialized. Each statement builds
        // a new array from literals alone and reads no other field, so reordering the statements
        // would not change any value. ARRAY_LOWER_a gets 29 values in ascending order, which makes
        // 0 to 28 its valid indexes.
        ARRAY_LOWER_a = new int[]{2130903120, 2130903127, 2130903128, 2130903349, 2130903350, 2130903351, 2130903352, 2130903353,
                2130903354, 2130903395, 2130903419, 2130903422, 2130903453, 2130903582, 2130903590, 2130903596,
                2130903597, 2130903601, 2130903620, 2130903642, 2130903771, 2130903920, 2130903976, 2130903984,
                2130903985, 2130904136, 2130904140, 2130904275, 2130904289};
        // One-element array: index 0 reads 16842931, and any other index throws. 16842931 is also
        // the first entry of ARRAY_J1, ARRAY_D2 and ARRAY_LOWER_i5, but each of those is a
        // separate array.
        ARRAY_LOWER_b = new int[]{16842931};
        ARRAY_LOWER_c = new int[]{16843071};
        // Length is 0, so every index, 0 included, throws ArrayIndexOutOfBoundsException. Length
        // checks and enhanced for loops simply find no elements.
        ARRAY_LOWER_d = new int[0];
        ARRAY_LOWER_e = new int[]{2130903120, 2130903127, 2130903282, 2130903582, 2130904140, 2130904289};
        ARRAY_LOWER_f = new int[]{2130903482, 2130903626};
        ARRAY_LOWER_g = new int[]{16842994, 2130903187, 2130903190, 2130903759, 2130903760, 2130903915, 2130904073, 2130904081};
        // ARRAY_N6 below is given the same six values in the same order. The two statements still
        // create two separate arrays, so writing to one leaves the other unchanged.
        ARRAY_LOWER_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        ARRAY_LOWER_i = new int[]{16842960, 16843161};
        // 16843161 is index 1 of ARRAY_LOWER_i, index 0 here, and the only entry of ARRAY_O6. One
        // number can sit at a different position in each array that holds it.
        ARRAY_LOWER_j = new int[]{16843161, 16843849, 16843850, 16843851};
        ARRAY_LOWER_k = new int[]{16842964, 16843919, 16844096, 2130903453, 2130903483, 2130903748, 2130903749, 2130903750,
                2130904126};
        ARRAY_LOWER_u = new int[]{2130904117, 2130904118, 2130904122, 2130904123};
        ARRAY_LOWER_v = new int[]{2130903744, 2130903745, 2130903746};
        // The second empty array, made by its own new int[0]. It is a different object from
        // ARRAY_LOWER_d although both have length 0, and any indexed read of either throws.
        ARRAY_LOWER_z = new int[0];
        ARRAY_A = new int[]{16843033, 2130904104, 2130904272, 2130904273};
        ARRAY_B = new int[]{16843074, 2130904268, 2130904269, 2130904270};
        ARRAY_C = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        // 22 entries, so 0 to 21 are the valid indexes. The values 2130903558, 2130903567,
        // 2130904184 and 2130904240 sit at indexes 16, 17, 20 and 21 here. They are also the last
        // four entries of ARRAY_LOWER_v7, where they sit at indexes 12 to 15.
        ARRAY_D = new int[]{16842804, 2130903114, 2130903115, 2130903116, 2130903117, 2130903118, 2130903434, 2130903435,
                2130903436, 2130903437, 2130903439, 2130903440, 2130903441, 2130903442, 2130903457, 2130903520,
                2130903558, 2130903567, 2130903668, 2130903752, 2130904184, 2130904240};
        // 127 entries, so 0 to 126 are the valid indexes. Two values near 16.8 million come first,
        // followed by 125 larger values in ascending order. Count positions with care, because the
        // run has gaps. For example, 2130903759 and 2130903760 are absent between 2130903758 and
        // 2130903761, and both appear in ARRAY_LOWER_g.
        ARRAY_E = new int[]{16842839, 16842926, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048,
                2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903055, 2130903057,
                2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065,
                2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073,
                2130903074, 2130903075, 2130903080, 2130903088, 2130903089, 2130903090, 2130903091, 2130903112,
                2130903158, 2130903179, 2130903180, 2130903181, 2130903182, 2130903183, 2130903192, 2130903193,
                2130903226, 2130903237, 2130903295, 2130903296, 2130903297, 2130903299, 2130903300, 2130903301,
                2130903302, 2130903321, 2130903323, 2130903334, 2130903364, 2130903416, 2130903417, 2130903418,
                2130903424, 2130903429, 2130903446, 2130903447, 2130903450, 2130903451, 2130903452, 2130903596,
                2130903614, 2130903755, 2130903756, 2130903757, 2130903758, 2130903761, 2130903762, 2130903763,
                2130903764, 2130903765, 2130903766, 2130903767, 2130903768, 2130903769, 2130903946, 2130903947,
                2130903948, 2130903975, 2130903977, 2130903992, 2130903996, 2130903997, 2130903998, 2130904036,
                2130904039, 2130904043, 2130904044, 2130904092, 2130904093, 2130904148, 2130904207, 2130904209,
                2130904210, 2130904211, 2130904213, 2130904214, 2130904215, 2130904216, 2130904227, 2130904228,
                2130904292, 2130904293, 2130904295, 2130904296, 2130904350, 2130904364, 2130904365, 2130904366,
                2130904367, 2130904368, 2130904369, 2130904370, 2130904371, 2130904372, 2130904373};
        ARRAY_F = new int[]{2130903121, 2130903131, 2130903132, 2130903134, 2130903135, 2130903136, 2130903598, 2130903599,
                2130903844, 2130903927, 2130904346, 2130904347};
        ARRAY_S = new int[]{16843065, 2130903587, 2130903621, 2130903859, 2130904066, 2130904068, 2130904306, 2130904309,
                2130904314};
        ARRAY_T = new int[]{2130903085, 2130903129, 2130903453, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505,
                2130903506, 2130903507, 2130903591, 2130903854, 2130903919, 2130903939, 2130903941, 2130903942,
                2130904012};
        ARRAY_U = new int[]{16843072, 2130903339, 2130903636};
        ARRAY_Y = new int[]{16843039, 16843040, 16843840, 2130903129, 2130903143, 2130903144, 2130903145, 2130903146,
                2130903147, 2130903149, 2130903150, 2130903151, 2130903152, 2130903574, 2130903793, 2130903794,
                2130903795, 2130903939, 2130903941, 2130903942, 2130903945, 2130904052, 2130904060, 2130904064};
        ARRAY_LOWER_w0 = new int[]{2130903093};
        ARRAY_LOWER_x0 = new int[]{2130903991, 2130904063};
        ARRAY_LOWER_y0 = new int[]{16843071, 16843072, 2130903203, 2130903204, 2130903205, 2130903207, 2130903208, 2130903209,
                2130903355, 2130903356, 2130903358, 2130903359, 2130903361};
        ARRAY_A0 = new int[]{16843016, 2130903223, 2130903224, 2130903225};
        // 42 entries, so the last valid index is 41, which reads 2130904246. Seven values near
        // 16.8 million come first, and all are smaller than the 35 that follow.
        ARRAY_B0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903229, 2130903230,
                2130903234, 2130903235, 2130903238, 2130903239, 2130903240, 2130903242, 2130903243, 2130903244,
                2130903245, 2130903246, 2130903247, 2130903248, 2130903253, 2130903254, 2130903255, 2130903257,
                2130903275, 2130903276, 2130903277, 2130903278, 2130903279, 2130903280, 2130903281, 2130903469,
                2130903588, 2130903602, 2130903606, 2130904016, 2130904052, 2130904060, 2130904070, 2130904229,
                2130904246};
        ARRAY_LOWER_r1 = new int[]{2130903228, 2130903249, 2130903250, 2130903251, 2130904049, 2130904082, 2130904083};
        ARRAY_LOWER_s1 = new int[]{2130903622, 2130903624, 2130903625};
        ARRAY_LOWER_t1 = new int[]{2130903271, 2130903274};
        ARRAY_LOWER_w1 = new int[]{2130903272, 2130903824, 2130904050};
        ARRAY_A1 = new int[]{2130903286, 2130903287, 2130903288, 2130903362, 2130903485, 2130903486, 2130903487, 2130903488,
                2130903489, 2130903490, 2130903491, 2130903492, 2130903500, 2130903569, 2130903847, 2130904030,
                2130904032, 2130904127, 2130904275, 2130904277, 2130904278, 2130904285, 2130904288, 2130904291};
        ARRAY_B1 = new int[]{2130903682, 2130903683};
        ARRAY_C1 = new int[]{16843173, 16843551, 16844359, 2130903094, 2130903664};
        ARRAY_D1 = new int[]{16843015, 2130903184, 2130903194, 2130903195};
        // Holds a long ascending run from 2130903684 to 2130903747 with some values left out:
        // 2130903730, 2130903740, 2130903741, and 2130903743 to 2130903746. ARRAY_J1 holds
        // 2130903730, 2130903740 and 2130903741, and ARRAY_LOWER_v holds 2130903744 to 2130903746.
        // ARRAY_F1 repeats this run but adds 2130903743.
        ARRAY_E1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
                16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903099, 2130903102,
                2130903138, 2130903139, 2130903140, 2130903222, 2130903344, 2130903345, 2130903433, 2130903536,
                2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544,
                2130903545, 2130903546, 2130903547, 2130903548, 2130903550, 2130903551, 2130903552, 2130903553,
                2130903554, 2130903578, 2130903684, 2130903685, 2130903686, 2130903687, 2130903688, 2130903689,
                2130903690, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695, 2130903696, 2130903697,
                2130903698, 2130903699, 2130903700, 2130903701, 2130903702, 2130903703, 2130903704, 2130903705,
                2130903706, 2130903707, 2130903708, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713,
                2130903714, 2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721,
                2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729,
                2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738,
                2130903739, 2130903742, 2130903747, 2130903909, 2130903910, 2130903954, 2130903962, 2130903968,
                2130903986, 2130903987, 2130903988, 2130904317, 2130904319, 2130904321, 2130904355};
        ARRAY_F1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
                16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
                16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903138, 2130903139, 2130903140,
                2130903222, 2130903263, 2130903264, 2130903265, 2130903266, 2130903267, 2130903341, 2130903344,
                2130903345, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542,
                2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903550, 2130903551,
                2130903552, 2130903553, 2130903554, 2130903578, 2130903676, 2130903684, 2130903685, 2130903686,
                2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694,
                2130903695, 2130903696, 2130903697, 2130903698, 2130903699, 2130903700, 2130903701, 2130903702,
                2130903703, 2130903704, 2130903705, 2130903706, 2130903707, 2130903708, 2130903709, 2130903710,
                2130903711, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903717, 2130903718,
                2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726,
                2130903727, 2130903728, 2130903729, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735,
                2130903736, 2130903737, 2130903738, 2130903739, 2130903742, 2130903743, 2130903747};
        ARRAY_G1 = new int[]{2130903347, 2130903967};
        // Differs from ARRAY_E1 both ways. It adds 16843189, 16843190, 2130903340 and 2130903413,
        // and it lacks values such as 2130903702, 2130903725, 2130903986 and 2130904355. Positions
        // therefore shift between the two arrays, and an index worked out for one reads a
        // different value in the other.
        ARRAY_H1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
                16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
                2130903099, 2130903102, 2130903138, 2130903139, 2130903140, 2130903222, 2130903340, 2130903344,
                2130903345, 2130903413, 2130903433, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540,
                2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548,
                2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903578, 2130903684, 2130903685,
                2130903686, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693,
                2130903694, 2130903695, 2130903696, 2130903697, 2130903698, 2130903699, 2130903700, 2130903701,
                2130903703, 2130903704, 2130903705, 2130903706, 2130903707, 2130903708, 2130903709, 2130903710,
                2130903711, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903717, 2130903718,
                2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903726, 2130903727,
                2130903728, 2130903729, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736,
                2130903737, 2130903738, 2130903739, 2130903742, 2130903747, 2130903909, 2130903910, 2130903954,
                2130903962, 2130903968, 2130903988, 2130904319, 2130904321};
        ARRAY_I1 = new int[]{2130903663, 2130904125};
        ARRAY_J1 = new int[]{16842931, 2130903679, 2130903680, 2130903681, 2130903730, 2130903740, 2130903741};
        ARRAY_K1 = new int[]{2130903110, 2130903389, 2130903390, 2130903391, 2130903392, 2130903393, 2130903394, 2130903396,
                2130903397, 2130903398, 2130903856};
        ARRAY_L1 = new int[]{2130903108, 2130903109, 2130903137, 2130903294, 2130903438, 2130903573, 2130904091, 2130904253};
        // Single entry, 2130903453. The same value turns up at other positions elsewhere: index 12
        // of ARRAY_LOWER_a, index 2 of ARRAY_T, index 1 of ARRAY_N1 and index 4 of ARRAY_R1.
        ARRAY_M1 = new int[]{2130903453};
        ARRAY_N1 = new int[]{2130903285, 2130903453, 2130903493, 2130903494, 2130903588, 2130904070, 2130904074};
        ARRAY_O1 = new int[]{2130903141, 2130903142};
        ARRAY_R1 = new int[]{16842766, 2130903129, 2130903130, 2130903157, 2130903453, 2130903469, 2130903508, 2130903509,
                2130903588, 2130903600, 2130903846, 2130903982, 2130904016, 2130904052, 2130904060, 2130904070,
                2130904341};
        // Single value, 2130903141. It equals index 0 of ARRAY_O1 but is held in an array of its
        // own.
        ARRAY_LOWER_h2 = new int[]{2130903141};
        ARRAY_LOWER_j2 = new int[]{2130903653, 2130903753};
        ARRAY_LOWER_k2 = new int[]{2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565};
        ARRAY_LOWER_l2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903556, 2130903566, 2130903567, 2130903568,
                2130904326};
        ARRAY_LOWER_m2 = new int[]{16843017, 16843264, 2130903571};
        // ARRAY_LOWER_q2 and ARRAY_LOWER_r2 agree at index 0. At index 1, however, this array
        // reads 16842960 while ARRAY_LOWER_r2 reads 16842961. Index 2 exists only here, because
        // ARRAY_LOWER_r2 has just two entries.
        ARRAY_LOWER_q2 = new int[]{16842755, 16842960, 16842961};
        ARRAY_LOWER_r2 = new int[]{16842755, 16842961};
        ARRAY_LOWER_s2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051};
        ARRAY_LOWER_t2 = new int[]{16843173, 16844052};
        ARRAY_LOWER_u2 = new int[]{2130903096, 2130903154, 2130903178, 2130903363, 2130903386, 2130903615, 2130903616, 2130903617,
                2130903618, 2130903937, 2130904019, 2130904020, 2130904022, 2130904357};
        ARRAY_LOWER_v2 = new int[]{2130903793, 2130903794, 2130903795, 2130903939, 2130903941, 2130903942, 2130903945};
        ARRAY_LOWER_w2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                16843560, 16843770, 16843840, 2130903388, 2130903572, 2130903909, 2130903911, 2130904317, 2130904319,
                2130904321};
        ARRAY_LOWER_x2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130903388, 2130903572, 2130903909, 2130903911, 2130904319, 2130904321, 2130904359,
                2130904360, 2130904361, 2130904362, 2130904363};
        ARRAY_LOWER_y2 = new int[]{2130903388, 2130903433, 2130903572, 2130903661, 2130903911, 2130903954, 2130903957, 2130903958,
                2130903959, 2130903960, 2130904084, 2130904319};
        // Both this array and ARRAY_LOWER_x2 have 21 entries, and their first 16 are identical.
        // The last five are shifted by one: indexes 16 to 20 read 2130904358 to 2130904362 here
        // but 2130904359 to 2130904363 in ARRAY_LOWER_x2. For example, index 16 gives 2130904358
        // here and 2130904359 there.
        ARRAY_LOWER_z2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130903388, 2130903572, 2130903909, 2130903911, 2130904319, 2130904321, 2130904358,
                2130904359, 2130904360, 2130904361, 2130904362};
        ARRAY_A2 = new int[]{2130903572, 2130903911, 2130903912, 2130903913, 2130903929, 2130903931, 2130903932, 2130904323,
                2130904324, 2130904325, 2130904352, 2130904353, 2130904354};
        // Shares the long run starting at 2130903684 with ARRAY_E1, except that 2130903718 is
        // absent here between 2130903717 and 2130903719. 2130903718 is one of the five entries of
        // ARRAY_U5.
        ARRAY_B2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
                2130903138, 2130903139, 2130903140, 2130903222, 2130903344, 2130903345, 2130903578, 2130903684,
                2130903685, 2130903686, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692,
                2130903693, 2130903694, 2130903695, 2130903696, 2130903697, 2130903698, 2130903699, 2130903700,
                2130903701, 2130903702, 2130903703, 2130903704, 2130903705, 2130903706, 2130903707, 2130903708,
                2130903709, 2130903710, 2130903711, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716,
                2130903717, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725,
                2130903726, 2130903727, 2130903728, 2130903729, 2130903731, 2130903732, 2130903733, 2130903734,
                2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903742, 2130903747, 2130903845,
                2130903851, 2130903858, 2130903862};
        ARRAY_C2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903422, 2130903427, 2130903852, 2130904069};
        ARRAY_D2 = new int[]{16842931, 16842996, 16842997, 16843137};
        ARRAY_E2 = new int[]{2130903619, 2130903623};
        ARRAY_F2 = new int[]{16843436, 16843437};
        ARRAY_G2 = new int[]{2130903122, 2130903123, 2130903124, 2130903125};
        ARRAY_H2 = new int[]{2130903796, 2130903797, 2130903798, 2130903799, 2130903800, 2130903801};
        ARRAY_I2 = new int[]{16843296, 16843916, 2130904077, 2130904078, 2130904079, 2130904080};
        ARRAY_P2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903129, 2130903130, 2130903372,
                2130903453, 2130903601, 2130903603, 2130903604, 2130903605, 2130903607, 2130903608, 2130904016,
                2130904052, 2130904060, 2130904128, 2130904129, 2130904290};
        ARRAY_LOWER_k3 = new int[]{16842766, 2130903227, 2130904049, 2130904083};
        // The last entries reach 2130904376, which is still below Integer.MAX_VALUE (2147483647),
        // so plain int literals are enough. A literal above that limit would not compile as an
        // int.
        ARRAY_LOWER_p3 = new int[]{16843277, 2130903401, 2130903402, 2130903403, 2130903404, 2130903925, 2130903995, 2130904374,
                2130904375, 2130904376};
        ARRAY_LOWER_y3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903634, 2130903646, 2130903647, 2130903654,
                2130903655, 2130903659};
        ARRAY_J3 = new int[]{16843237, 2130903206, 2130903229, 2130903231, 2130903232, 2130903233, 2130903234, 2130904016,
                2130904052, 2130904060, 2130904119, 2130904128, 2130904129};
        ARRAY_U3 = new int[]{16843015, 2130903184, 2130903186, 2130903188, 2130903189, 2130903194, 2130903221, 2130903236,
                2130903471, 2130903478, 2130904343};
        // Of the values from 2130904116 to 2130904123: ARRAY_T5 holds 2130904116; ARRAY_LOWER_u
        // holds 2130904117, 2130904118, 2130904122 and 2130904123; ARRAY_J3 holds 2130904119; and
        // this array holds 2130904120 and 2130904121.
        ARRAY_LOWER_f4 = new int[]{2130904120, 2130904121};
        ARRAY_LOWER_g4 = new int[]{2130903423, 2130903425, 2130903426, 2130903428, 2130903669};
        // Holds 2130903194 at index 0 and 2130904343 at index 1. The same two numbers sit at
        // indexes 5 and 10 of ARRAY_U3, and 2130903194 is index 2 of ARRAY_D1. Where a value sits
        // depends entirely on which array is read.
        ARRAY_LOWER_h4 = new int[]{2130903194, 2130904343};
        // The pair 2130904052 followed by 2130904060 also appears as two adjacent entries in
        // ARRAY_Y, ARRAY_B0, ARRAY_R1, ARRAY_P2, ARRAY_J3, ARRAY_LOWER_r6 and ARRAY_L7, each time
        // at its own position. ARRAY_M4 holds only the first of the two.
        ARRAY_LOWER_k4 = new int[]{2130904052, 2130904060};
        ARRAY_LOWER_n4 = new int[]{2130904256, 2130904257, 2130904258, 2130904310, 2130904311, 2130904312};
        // ARRAY_LOWER_o4 and ARRAY_LOWER_s4 differ only at index 0, which reads 16843958 here and
        // 16842804 there. Indexes 1 and 2 read the same values in both.
        ARRAY_LOWER_o4 = new int[]{16843958, 16844159, 2130903752};
        ARRAY_LOWER_s4 = new int[]{16842804, 16844159, 2130903752};
        ARRAY_LOWER_w4 = new int[]{2130903273, 2130903662};
        ARRAY_LOWER_x4 = new int[]{2130903772, 2130903774, 2130903919, 2130904137, 2130904276};
        ARRAY_D4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        ARRAY_E4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130903056, 2130903076, 2130903078, 2130903095, 2130903348,
                2130903607, 2130903608, 2130903928, 2130904067, 2130904298};
        ARRAY_F4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903981, 2130904130};
        // Six consecutive values, so entry i is 2130903863 + i; index 5, for example, gives
        // 2130903868. ARRAY_H2 (2130903796 + i, for i up to 5), ARRAY_G2 (2130903122 + i, up to 3)
        // and ARRAY_LOWER_k2 (2130903559 + i, up to 6) follow the same pattern. This rule does not
        // carry over to other arrays; ARRAY_T6, for one, breaks it after index 21.
        ARRAY_G4 = new int[]{2130903863, 2130903864, 2130903865, 2130903866, 2130903867, 2130903868};
        ARRAY_H4 = new int[]{2130903099, 2130903102, 2130903433, 2130903908, 2130903910, 2130903954, 2130903986, 2130903987,
                2130903988, 2130904319};
        ARRAY_I4 = new int[]{2130903930, 2130903933};
        ARRAY_J4 = new int[]{2130903105, 2130903387, 2130903676, 2130903869, 2130903909, 2130904071};
        ARRAY_K4 = new int[]{2130903405, 2130903677};
        ARRAY_L4 = new int[]{2130904181, 2130904182, 2130904183};
        ARRAY_M4 = new int[]{16843093, 16843097, 16843173, 2130903792, 2130904052};
        ARRAY_S4 = new int[]{2130903129, 2130903453, 2130903632, 2130903633, 2130903638, 2130903639, 2130903643, 2130903644,
                2130903645, 2130903657, 2130903658, 2130903659, 2130903667, 2130903853};
        ARRAY_LOWER_h5 = new int[]{2130903581, 2130903641, 2130903855, 2130903939, 2130903945};
        ARRAY_LOWER_i5 = new int[]{16842931, 16842964, 16842973, 16843039, 2130903160, 2130903425, 2130903426, 2130903444,
                2130903453, 2130903581, 2130903633, 2130903635, 2130903637, 2130903638, 2130903639, 2130903640,
                2130903645, 2130903646, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652,
                2130903656, 2130903659, 2130903660, 2130903853, 2130904052, 2130904060, 2130904131, 2130904132,
                2130904133, 2130904134, 2130904299};
        ARRAY_Q5 = new int[]{2130903270, 2130904179};
        ARRAY_R5 = new int[]{2130903111, 2130903430, 2130903431, 2130903432, 2130903751, 2130903841, 2130903850, 2130903914,
                2130903923, 2130903935, 2130904017, 2130904099, 2130904100, 2130904101, 2130904102, 2130904103,
                2130904302, 2130904303, 2130904304};
        ARRAY_S5 = new int[]{16843126, 16843465, 2130903936};
        ARRAY_T5 = new int[]{2130904116};
        ARRAY_U5 = new int[]{16842972, 16843551, 2130903718, 2130903909, 2130904355};
        ARRAY_V5 = new int[]{2130903824};
        ARRAY_X5 = new int[]{2130903860, 2130904345};
        ARRAY_Y5 = new int[]{2130903938, 2130903944};
        ARRAY_Z5 = new int[]{16842948, 16842987, 16842993, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514,
                2130903678, 2130904015, 2130904090, 2130904105};
        ARRAY_LOWER_a6 = new int[]{2130903627};
        ARRAY_LOWER_c6 = new int[]{2130903148};
        ARRAY_LOWER_e6 = new int[]{16842804, 16843087, 16843088, 2130903406, 2130903409, 2130903453, 2130903570, 2130903589,
                2130903919, 2130904128, 2130904129, 2130904274};
        ARRAY_LOWER_f6 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903100, 2130903101,
                2130903113, 2130903275, 2130903338, 2130903408, 2130903575, 2130903581, 2130903589, 2130903609,
                2130903675, 2130903989, 2130903990, 2130904033, 2130904034, 2130904035, 2130904135, 2130904144,
                2130904342, 2130904356};
        // Ten values from 2130903367 to 2130903377, without 2130903372. From index 5 onward, entry
        // i is therefore 2130903368 + i rather than 2130903367 + i; index 9, for example, reads
        // 2130903377. 2130903372 appears in ARRAY_P2.
        ARRAY_LOWER_g6 = new int[]{2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903373, 2130903374, 2130903375,
                2130903376, 2130903377};
        // Opens with the full run from 2130903355 to 2130903361. ARRAY_LOWER_y0 holds the same run
        // but without 2130903357 and 2130903360, and after two smaller values, so 2130903358 is
        // index 3 here but index 10 there.
        ARRAY_LOWER_r6 = new int[]{2130903355, 2130903356, 2130903357, 2130903358, 2130903359, 2130903360, 2130903361, 2130904052,
                2130904060, 2130904128, 2130904129};
        ARRAY_LOWER_s6 = new int[]{16843039, 16843040, 16843840, 2130903129, 2130903143, 2130903366, 2130904052, 2130904060};
        ARRAY_LOWER_y6 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130903579, 2130903580, 2130903665, 2130903666,
                2130903861, 2130904254, 2130904255, 2130904259, 2130904260, 2130904261, 2130904265, 2130904266,
                2130904267, 2130904271, 2130904306, 2130904307, 2130904308, 2130904313};
        ARRAY_LOWER_z6 = new int[]{2130904086, 2130904087, 2130904088};
        ARRAY_A6 = new int[]{16843039, 2130903077, 2130903103, 2130903126, 2130903129, 2130903130, 2130903453, 2130903842,
                2130904052, 2130904060};
        ARRAY_L6 = new int[]{16842930, 16843126, 16843131, 16843362, 2130903976};
        ARRAY_M6 = new int[]{16842960, 2130903346};
        // Same contents as ARRAY_LOWER_h but a distinct object, so == between the two is false
        // while Arrays.equals reports them equal.
        ARRAY_N6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        ARRAY_O6 = new int[]{16843161};
        ARRAY_P6 = new int[]{2130903410};
        ARRAY_Q6 = new int[]{16843044, 16843045, 16843074, 2130904072, 2130904098, 2130904146, 2130904147, 2130904149,
                2130904262, 2130904263, 2130904264, 2130904305, 2130904315, 2130904316};
        ARRAY_R6 = new int[]{2130904343};
        ARRAY_S6 = new int[]{16842754, 16842994, 16843087};
        // 27 entries running up from 2130904150, without 2130904172 and 2130904175. Entry i equals
        // 2130904150 + i only up to index 21, which reads 2130904171. Index 22 reads 2130904173,
        // and index 26 reads the last value, 2130904178.
        ARRAY_T6 = new int[]{2130904150, 2130904151, 2130904152, 2130904153, 2130904154, 2130904155, 2130904156, 2130904157,
                2130904158, 2130904159, 2130904160, 2130904161, 2130904162, 2130904163, 2130904164, 2130904165,
                2130904166, 2130904167, 2130904168, 2130904169, 2130904170, 2130904171, 2130904173, 2130904174,
                2130904176, 2130904177, 2130904178};
        ARRAY_LOWER_v7 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130903558, 2130903567, 2130904184, 2130904240};
        ARRAY_J7 = new int[]{2130904235};
        // 72 entries, exactly enough for the largest index constant, 71, which reads the last
        // entry, 2130904143. It opens with seven values near 16.8 million, followed by larger
        // values in ascending order.
        ARRAY_L7 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903167, 2130903168,
                2130903169, 2130903170, 2130903171, 2130903172, 2130903173, 2130903174, 2130903175, 2130903176,
                2130903177, 2130903378, 2130903379, 2130903380, 2130903381, 2130903382, 2130903383, 2130903459,
                2130903460, 2130903461, 2130903462, 2130903463, 2130903464, 2130903465, 2130903466, 2130903472,
                2130903473, 2130903474, 2130903475, 2130903476, 2130903477, 2130903479, 2130903480, 2130903484,
                2130903583, 2130903584, 2130903585, 2130903586, 2130903592, 2130903593, 2130903594, 2130903595,
                2130903949, 2130903950, 2130903951, 2130903952, 2130903953, 2130903964, 2130903965, 2130903966,
                2130903978, 2130903979, 2130903980, 2130904052, 2130904060, 2130904109, 2130904110, 2130904111,
                2130904112, 2130904113, 2130904114, 2130904115, 2130904141, 2130904142, 2130904143};
        ARRAY_LOWER_e9 = new int[]{16842804, 2130903467, 2130903468};
        // Holds 2130903349 to 2130903354 at indexes 5 to 10. ARRAY_LOWER_a keeps the same six
        // values at indexes 3 to 8, so a position worked out for one array lands two places off in
        // the other.
        ARRAY_LOWER_i9 = new int[]{16842927, 16843072, 2130903185, 2130903283, 2130903284, 2130903349, 2130903350, 2130903351,
                2130903352, 2130903353, 2130903354, 2130903771, 2130903773, 2130903843, 2130903853, 2130903917,
                2130903918, 2130903976, 2130904136, 2130904138, 2130904139, 2130904275, 2130904279, 2130904280,
                2130904281, 2130904282, 2130904283, 2130904284, 2130904286, 2130904287};
        ARRAY_LOWER_j9 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903129};
        // The first 11 entries equal those of ARRAY_LOWER_w2 moved down one place: entry i here is
        // entry i + 1 there, for i from 0 to 10. Index 11 then reads 2130904317 here, while
        // ARRAY_LOWER_w2 has 2130903388 at index 12.
        ARRAY_LOWER_k9 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                16843770, 16843840, 2130904317};
        ARRAY_LOWER_l9 = new int[]{16842960, 2130903119, 2130903342, 2130903343, 2130903448, 2130903677, 2130903906, 2130903954,
                2130904106, 2130904318, 2130904320};
        ARRAY_LOWER_m9 = new int[]{2130903346, 2130904008, 2130904009, 2130904010, 2130904011};
        ARRAY_LOWER_n9 = new int[]{16842752, 16842970, 2130903940, 2130903943, 2130904252};
        ARRAY_LOWER_o9 = new int[]{16842964, 2130903129, 2130903130};
        // Single value, 16842948. It is also the first entry of ARRAY_E1, ARRAY_F1, ARRAY_H1,
        // ARRAY_B2 and ARRAY_Z5, and index 1 of ARRAY_C2.
        ARRAY_LOWER_p9 = new int[]{16842948};
        // Last assignment in the block. Once the block finishes, every ARRAY_ field holds its
        // array, and because the fields are final the language allows no further assignment to
        // them.
        ARRAY_LOWER_q9 = new int[]{16842960, 16842994, 16842995};
    }
}
