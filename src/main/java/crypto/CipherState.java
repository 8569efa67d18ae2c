/*
 * Holds the bitsliced cipher's working words as plain public int fields with no methods, so rounds
 * that share an instance pass values to one another only by writing and reading these fields. Code
 * outside the crypto package cannot use it, since the class is package-private.
 */
package crypto;

/**
 * The wires of the bitsliced cipher: one word per wire, each bit position a separate lane. The
 * BlockTransform rounds read and rewrite these words in place, so every round built on one
 * CipherState sees the others' results.
 */
final class CipherState {
    /**
     * Each field starts at 0, as Java sets it for a new object, and nothing here resets it, so a
     * reused instance keeps whatever values earlier rounds left behind.
     */
    public int A, B, C, D, E, F, G, H, I, J, K, L;
    public int M, N, O, P, Q, R, S, T, U, V, W, X;
    public int Y, Z, a, aA, aB, aC, aD, aE, aF, aG, aH, aI;
    public int aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU;
    public int aV, aW, aX, aY, aZ, aa, ab, ac, ad, ae, af, ag;
    public int ah, ai, aj, ak, al, am, an, ao, ap, aq, ar, as;
    public int at, au, av, aw, ax, ay, az, b, bA, bB, bC, bD;
    public int bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP;
    public int bQ, bR, bS, bT, bU, bV, bW, bX, bY, bZ, ba, bb;
    public int bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bn;
    public int bo, bp, bq, br, bs, bt, bu, bv, bw, bx, by, bz;
    public int c, cA, cB, cC, cD, cE, cF, cG, ca, cb, cc, cd;
    public int ce, cf, cg, ch, ci, cj, ck, cl, cm, cn, co, cp;
    public int cq, cr, cs, ct, cu, cv, cw, cx, cy, cz, d, e;
    public int f, g, h, i, j, k, l, m, n, o, p, q;
    public int r, s, s0, s1, s2, s3, s4, s5, s6, s7, s8, s9;
    public int s10, s11, s12, s13, s14, s15, s16, s17, s19, s20, s21, s22;
    public int s23, s24, s25, s26, s27, s28, s29, s31, s32, s33, s34, s35;
    public int s36, s37, s38, s39, s40, s41, s42, s44, s45, s47, s48, s49;
    public int s50, s52, s53, s54, s56, s57, s58, s59, s60, s61, s62, s63;
    public int s64, s65, s66, s67, s68, s69, s70, s71, s72, s73, s74, s75;
    public int s76, s77, s78, s79, s80, s81, s82, s84, s85, s86, s87, s88;
    public int s89, s91, s92, s93, s94, s95, s96, s97, s98, s99, s100, s101;
    public int s102, s103, s104, s105, s106, s107, s108, s110, s111, s112, s113, s114;
    public int s115, s116, s117, s118, s119, s120, s121, s122, s123, s124, s125, s126;
    public int s127, s128, s129, s130, s131, s132, s133, s134, s135, s136, s137, s138;
    public int s139, s140, s141, s142, s143, s144, s145, s146, s147, s149, s150, s151;
    public int s152, s153, s154, s155, s157, s158, s159, s160, s161, s162, s163, s164;
    /**
     * These are separate fields, not an array, so they cannot be reached by index; code that walks
     * them must name each one.
     */
    public int slice0, slice1, slice2, slice3, slice4, slice5, slice6, slice7, slice8, slice9, slice10, slice11;
    public int slice12, slice13, slice14, slice15, slice16, slice17, slice18, slice19, slice20, slice21, slice22, slice23;
    public int slice24, slice25, slice26, slice27, slice28, slice29, slice30, slice31, slice32, slice33, slice34, slice35;
    public int slice36, slice37, slice39, slice40, slice41, slice43, slice45, slice46, slice47, slice48, slice49, slice50;
    public int slice52, slice53, slice54, slice55, slice56, slice57, slice58, slice59, slice60, slice61, slice62, slice63;
    public int slice64, slice65, slice66, slice67, slice68, slice69, slice70, slice71, slice72, slice73, slice74, slice75;
    public int slice76, slice77, slice78, slice79, slice80, slice81, slice82, slice83, slice84, slice85, slice86, slice87;
    public int slice88, slice89, slice90, slice91, slice92, slice93, slice94, slice95, slice96, slice97, slice98, slice99;
    public int slice100, slice101, slice102, slice103, slice104, slice105, slice106, slice107, slice108, slice109, slice110, slice111;
    public int slice112, slice113, slice114, slice115, slice116, slice117, slice118, slice119, slice120, slice121, slice122, slice123;
    public int slice124, slice125, slice126, slice127, slice128, slice129, slice130, slice131, slice132, slice133, slice134, slice135;
    public int slice136, slice137, slice138, slice139, slice140, slice141, slice142, slice143, slice144, slice145, slice146, slice147;
    public int slice148, slice149, slice150, slice151, slice152, slice153, slice154, slice155, slice156, slice157, slice158, slice159;
    public int slice160, slice161, slice162, slice163, slice164, slice165, slice166, slice167, slice168, slice169, slice170, slice171;
    public int slice172, slice173, slice174, slice175, slice176, slice177, slice178, t, t0, t1, t2, t3;
    public int t4, t5, t6, t7, t8, t9, t10, t13, t14, t16, t17, t19;
    public int t20, t22, t23, t24, t25, t26, t27, t28, t29, t30, t31, t32;
    public int t33, t34, t35, t36, t37, t38, t39, t40, t41, t42, t43, t44;
    public int t45, t46, t47, t48, t49, t50, t51, t52, t53, t54, t55, t56;
    public int t57, t59, t60, t61, t62, t63, t64, t65, t66, t67, t68, t69;
    public int t70, t71, t72, t73, t74, t75, t76, t77, t78, t79, t80, t81;
    public int t82, t83, t84, t85, t86, t87, t88, t89, t90, t91, t92, t93;
    public int t94, t95, t96, t97, t98, t99, t100, t101, t102, t103, t104, t105;
    public int t106, t107, t108, t109, t110, t111, t112, t113, t114, t115, t116, t117;
    public int t118, t119, t120, t121, t122, t123, t124, t125, t126, t127, t128, t129;
    public int t130, t131, t132, t133, t134, t135, t136, t137, t138, t139, t140, t141;
    public int t142, t143, t144, t145, t146, t147, t148, t149, t150, t151, t152, t153;
    public int t154, t155, t156, t157, t158, t159, t160, t161, t162, u, v, w;
    /**
     * Reads and writes of these words take no lock, so threads sharing one instance see each
     * other's values only through outside synchronization.
     */
    public int wire1, wire2, wire4, wire5, wire6, wire7, wire8, wire9, wire10, wire11, wire12, wire13;
    public int wire14, wire15, wire16, wire17, wire18, wire19, wire20, wire21, wire22, wire24, wire25, wire26;
    public int wire27, wire28, wire29, wire30, wire31, wire32, wire33, wire34, wire35, wire36, wire37, wire38;
    public int wire39, wire40, wire41, wire42, wire43, wire44, wire45, wire46, wire47, wire49, wire50, wire51;
    public int wire52, wire53, wire54, wire55, wire56, wire58, wire59, wire60, wire61, wire62, wire63, wire64;
    public int wire65, wire66, wire67, wire68, wire69, wire70, wire71, wire72, wire73, wire74, wire75, wire76;
    public int wire77, wire78, wire79, wire80, wire81, wire82, wire83, wire84, wire85, wire86, wire87, wire88;
    public int wire89, wire90, wire91, wire92, wire93, wire94, wire95, wire96, wire97, wire98, wire99, wire100;
    public int wire101, wire102, wire103, wire104, wire105, wire106, wire107, wire108, wire109, wire110, wire111, wire112;
    public int wire113, wire114, wire115, wire116, wire117, wire118, wire119, wire120, wire121, wire122, wire123, wire124;
    public int wire125, wire126, wire127, wire128, wire129, wire130, wire131, wire132, wire133, wire134, wire135, wire136;
    public int wire137, wire138, wire139, wire140, wire141, wire142, wire143, wire144, wire145, wire146, wire147, wire148;
    public int wire149, wire150, wire151, wire152, wire153, wire154, wire155, wire156, wire157, wire158, wire159, wire160;
    public int wire161, wire162, wire163, wire164, x, y, z;
}
