/*
 * Applies one fixed, straight-line network of AND, AND-NOT, OR and XOR operations to the integer
 * fields of a shared CipherState, so each bit position of those fields is computed on its own,
 * with no carries or shifts between positions. BitsliceRound keeps the state passed to its
 * constructor. On every transform call it reads and overwrites that state's fields in place and
 * ignores both byte buffers. Many fields serve first as inputs and later as temporary registers,
 * so the statements must run in exactly the given order. Nothing is reset between calls, so each
 * result depends on every earlier call against the same state.
 */
package crypto;

/**
 * A BlockTransform whose whole effect lives in the referenced CipherState. The class holds no
 * other data, so two instances built on the same state mutate the same words, and their calls
 * interleave on one shared set of values.
 */
final class BitsliceRound implements BlockTransform {
    /**
     * Final, so the round stays bound to one state object. Every read and write in transform goes
     * through this reference, and any other holder of the same object sees the updated fields once
     * a call returns.
     */
    private final CipherState state;

    /**
     * Create a round from a cipher state.
     *
     * @param state the cipher state updated by this round
     */
    BitsliceRound(CipherState state) {
        // Stores the reference as given, without copying the state or checking it. With a null
        // argument, construction succeeds and the first field access in transform throws
        // NullPointerException.
        this.state = state;
    }

    /**
     * Updates the shared bitsliced state with a fixed network of boolean
     * operations. The buffers themselves are neither read nor written.
     *
     * @param input  the input buffer
     * @param output the output buffer
     */
    @Override
    public final void transform(byte[] input, byte[] output) {
        // With one bit per lane, s29=1 and s45=0 give s118 = 1 & ~0 = 1, while s45=1 gives 0;
        // every other bit position is handled the same way on its own. s118 is only a temporary
        // here: the next statement folds it into s149 and the one after overwrites it.
        state.s118 = state.s29 & ~state.s45;
        // XOR-accumulation: the computed word is combined with s149's incoming contents instead of
        // replacing them, so flipping a bit of s118 flips the same bit of s149. Many updates below
        // have this x = t ^ x shape.
        state.s149 = state.s118 ^ state.s149;
        state.s118 = state.s53 | state.s45;
        state.s118 = state.s103 ^ state.s118;
        // s88 = s45 ^ s29 is kept until after s37's first update, where it is ORed with s37 and
        // combined with s129. s141 starts from it here and receives s37 by XOR once that value
        // exists.
        state.s88 = state.s45 ^ state.s29;
        state.s141 = state.s88 ^ state.s53;
        state.s77 = state.s88 & ~state.s53;
        state.s139 = state.s45 & state.s29;
        // Together with the next statement this yields s139 & s53, because (a & ~b) ^ a keeps
        // exactly the bits set in both. s139=1, s53=1 gives 0 and then 1 ^ 0 = 1; s139=1, s53=0
        // gives 1 and then 1 ^ 1 = 0.
        state.s140 = state.s139 & ~state.s53;
        state.s140 = state.s139 ^ state.s140;
        state.s159 = state.s53 | state.s139;
        state.s159 = state.s103 ^ state.s159;
        state.s112 = state.s53 | state.s139;
        // Because s139 is s45 & s29, this reduces to s29 & ~s45. The word stays in s104 until it
        // is XORed into s98 after s3 and s37 have been updated.
        state.s104 = state.s29 & ~state.s139;
        state.s67 = state.s53 | state.s104;
        state.s67 = state.s103 ^ state.s67;
        // s164 and s129 share the mask s139 & ~s53 but XOR it with different words, s45 and s29.
        // Both are held untouched until after s37's first update, where s164 is folded into s146
        // and s129 into s88.
        state.s164 = state.s139 & ~state.s53;
        state.s164 = state.s45 ^ state.s164;
        state.s129 = state.s139 & ~state.s53;
        state.s129 = state.s29 ^ state.s129;
        // Reads the incoming s82 and s34. s34 is replaced only once s96 is XORed into it, so this
        // statement and the other early uses of s34 see the value the call started with, while the
        // s58 and s26 groups see the new one. Moving either group across that update changes the
        // result.
        state.s82 = state.s82 & ~state.s34;
        state.s82 = state.s99 ^ state.s82;
        state.s72 = state.s34 | state.s72;
        state.s72 = state.s100 ^ state.s72;
        state.s72 = state.s50 & ~state.s72;
        state.s72 = state.s82 ^ state.s72;
        // First of two accumulations into s3. Every read of s3 from the s37 group through the s28
        // and s23 groups sees only this update; the second accumulation comes after s26 is
        // updated, and only the s136 mask that follows it sees both.
        state.s3 = state.s72 ^ state.s3;
        state.s72 = state.s26 & state.s34;
        state.s72 = state.s16 ^ state.s72;
        state.s133 = state.s72 ^ state.s133;
        state.s73 = state.s133 ^ state.s73;
        state.s85 = state.s73 ^ state.s85;
        // s24 receives its only update here and is read as a fixed input for the rest of the
        // network. s85 is derived from it at once and left untouched until it absorbs the s6 ^ s22
        // word.
        state.s24 = state.s85 ^ state.s24;
        state.s85 = state.s22 & ~state.s24;
        state.s73 = state.s24 | state.s22;
        // This pair computes (s24 | s22) ^ s22, which equals s24 & ~s22: s24=1, s22=1 gives 1 ^ 1
        // = 0, and s24=1, s22=0 gives 1. The result is then inverted under the s33 mask and
        // cleared wherever s5 is set.
        state.s133 = state.s24 | state.s22;
        state.s133 = state.s22 ^ state.s133;
        state.s133 = state.s33 & ~state.s133;
        state.s133 = state.s133 & ~state.s5;
        state.s106 = state.s24 | state.s106;
        state.s117 = state.s117 & ~state.s34;
        state.s117 = state.s155 ^ state.s117;
        state.s132 = state.s117 ^ state.s132;
        // First accumulation into s57. Every read of s57 before the s26 group uses this value. s41
        // is still its incoming word here, because its only update comes from the value built
        // under the s11 mask.
        state.s57 = state.s132 ^ state.s57;
        state.s132 = state.s57 & state.s41;
        state.s147 = state.s132 ^ state.s147;
        // s2 is read here with its incoming value. It is rewritten only when the value built under
        // the s60 mask is XORed into it, so every use of s2 before that depends only on the
        // starting state.
        state.s147 = state.s147 | state.s2;
        state.s147 = state.s57 ^ state.s147;
        state.s117 = state.s33 & state.s132;
        state.s117 = state.s132 ^ state.s117;
        state.s102 = state.s117 ^ state.s102;
        state.s102 = state.s24 | state.s102;
        // s117 = s41 & ~s132. The next two statements give s155 and s72 the same word, s33 &
        // ~s117, and the copies then diverge: s72 is masked by s2 at once, while s155 waits until
        // s66 is available.
        state.s117 = state.s41 & ~state.s132;
        state.s155 = state.s33 & ~state.s117;
        state.s72 = state.s33 & ~state.s117;
        state.s72 = state.s2 & ~state.s72;
        state.s82 = state.s117 ^ state.s33;
        state.s100 = state.s41 & ~state.s57;
        state.s100 = state.s33 & state.s100;
        state.s99 = state.s2 & ~state.s100;
        // s119 holds s57 ^ (incoming s119) only until s74 has been built from it. The register is
        // then reused for s33 & s57, so its incoming contents do not survive past that point.
        state.s119 = state.s57 ^ state.s119;
        state.s74 = state.s119 | state.s2;
        state.s74 = state.s24 | state.s74;
        state.s74 = state.s119 ^ state.s74;
        state.s74 = state.s49 | state.s74;
        state.s119 = state.s33 & state.s57;
        state.s56 = state.s119 & ~state.s2;
        state.s124 = state.s57 & ~state.s41;
        state.s154 = state.s124 ^ state.s154;
        state.s124 = state.s2 & state.s154;
        state.s124 = state.s24 | state.s124;
        // s138 = s57 | s41 is read twice later, once folded into s99 and once into s124, so it
        // must stay intact until both have used it. s66 first absorbs s138 and is consumed by s72
        // before the register is reloaded with s57 ^ s41.
        state.s138 = state.s57 | state.s41;
        state.s66 = state.s138 ^ state.s66;
        state.s72 = state.s66 ^ state.s72;
        state.s102 = state.s72 ^ state.s102;
        state.s99 = state.s138 ^ state.s99;
        state.s99 = state.s99 & ~state.s24;
        state.s72 = state.s2 & ~state.s57;
        state.s66 = state.s57 ^ state.s41;
        // Builds s81 step by step. Each step widens or narrows it by one mask (s2, s24, s49) and
        // XORs in a partner, ending with s102 before the result is accumulated into s105. s105 is
        // read only after this point, as a mask in the s26 group.
        state.s81 = state.s33 & state.s66;
        state.s81 = state.s117 ^ state.s81;
        state.s81 = state.s2 & ~state.s81;
        state.s81 = state.s119 ^ state.s81;
        state.s81 = state.s81 & ~state.s24;
        state.s81 = state.s56 ^ state.s81;
        state.s81 = state.s49 | state.s81;
        state.s81 = state.s102 ^ state.s81;
        state.s105 = state.s81 ^ state.s105;
        state.s143 = state.s66 ^ state.s143;
        state.s143 = state.s143 ^ state.s2;
        // s155 is rebuilt three times in a row. Each version is consumed, into s106, s99 and s124
        // in turn, before the next assignment replaces it, so these three short chains cannot be
        // reordered.
        state.s155 = state.s66 ^ state.s155;
        state.s155 = state.s155 & ~state.s2;
        state.s155 = state.s82 ^ state.s155;
        state.s106 = state.s155 ^ state.s106;
        state.s155 = state.s2 & state.s66;
        state.s155 = state.s82 ^ state.s155;
        state.s99 = state.s155 ^ state.s99;
        state.s155 = state.s33 & state.s66;
        state.s155 = state.s132 ^ state.s155;
        state.s155 = state.s155 | state.s2;
        state.s155 = state.s154 ^ state.s155;
        state.s124 = state.s155 ^ state.s124;
        state.s124 = state.s124 & ~state.s49;
        state.s124 = state.s106 ^ state.s124;
        // s25 receives its only update here. The later masks s62 & s25, s25 | s32, s54 & ~s25 and
        // the many s25 | x terms in the s20 group all depend on this value.
        state.s25 = state.s124 ^ state.s25;
        state.s124 = state.s33 & ~state.s66;
        state.s124 = state.s138 ^ state.s124;
        state.s124 = state.s124 | state.s2;
        state.s124 = state.s100 ^ state.s124;
        state.s124 = state.s124 & ~state.s24;
        state.s124 = state.s143 ^ state.s124;
        state.s74 = state.s124 ^ state.s74;
        state.s7 = state.s74 ^ state.s7;
        state.s144 = state.s66 ^ state.s144;
        state.s72 = state.s144 ^ state.s72;
        state.s72 = state.s24 | state.s72;
        state.s72 = state.s147 ^ state.s72;
        state.s72 = state.s72 | state.s49;
        state.s72 = state.s99 ^ state.s72;
        // s36 receives its only update here. The next statement ORs it with s8 into s72, which is
        // held unchanged until it absorbs s59 in the s44 group and is then masked by s60.
        state.s36 = state.s72 ^ state.s36;
        state.s72 = state.s8 | state.s36;
        // The incoming s59, s130 and s1 combine into s48. s48 then stays fixed as a mask for s70,
        // s150, s131, s93, s107, s111, s115 and the s149 fold, until it is reused as a register in
        // the s6 group.
        state.s59 = state.s130 | state.s59;
        state.s59 = state.s1 ^ state.s59;
        state.s48 = state.s59 ^ state.s48;
        state.s70 = state.s70 & state.s48;
        state.s70 = state.s123 ^ state.s70;
        state.s150 = state.s48 & ~state.s150;
        state.s150 = state.s122 ^ state.s150;
        state.s150 = state.s150 & ~state.s86;
        state.s131 = state.s48 & ~state.s131;
        state.s131 = state.s153 ^ state.s131;
        state.s93 = state.s48 & ~state.s93;
        state.s93 = state.s114 ^ state.s93;
        state.s93 = state.s86 | state.s93;
        state.s93 = state.s70 ^ state.s93;
        // First accumulation into s37. Every mask built from s37 from here until its second
        // accumulation under the s40 mask uses this value; the masks with s13 and s4 near the end
        // see the second one.
        state.s37 = state.s93 ^ state.s37;
        state.s93 = state.s37 | state.s103;
        state.s93 = state.s157 ^ state.s93;
        state.s93 = state.s3 & ~state.s93;
        state.s141 = state.s141 ^ state.s37;
        state.s157 = state.s37 & ~state.s146;
        state.s157 = state.s140 ^ state.s157;
        state.s70 = state.s157 & state.s3;
        state.s70 = state.s157 ^ state.s70;
        state.s70 = state.s61 & ~state.s70;
        state.s112 = state.s37 | state.s112;
        state.s112 = state.s77 ^ state.s112;
        state.s112 = state.s3 & state.s112;
        state.s159 = state.s159 & ~state.s37;
        state.s159 = state.s89 ^ state.s159;
        state.s159 = state.s3 & ~state.s159;
        state.s118 = state.s37 & ~state.s118;
        state.s118 = state.s146 ^ state.s118;
        state.s159 = state.s118 ^ state.s159;
        state.s158 = state.s158 & ~state.s37;
        state.s158 = state.s53 ^ state.s158;
        state.s93 = state.s158 ^ state.s93;
        state.s93 = state.s61 & state.s93;
        state.s140 = state.s140 & ~state.s37;
        state.s140 = state.s139 ^ state.s140;
        state.s140 = state.s3 & ~state.s140;
        state.s140 = state.s141 ^ state.s140;
        state.s93 = state.s140 ^ state.s93;
        // s16 receives its only update. The next three statements give s93, s140 and s158 the same
        // word, s135 | s16, and each copy later follows its own path: s158 masks s149, s93 absorbs
        // s159, and s140 absorbs s20.
        state.s16 = state.s93 ^ state.s16;
        state.s93 = state.s135 | state.s16;
        state.s140 = state.s135 | state.s16;
        state.s141 = state.s135 & ~state.s16;
        state.s158 = state.s135 | state.s16;
        // (s16 | s135) ^ s135 equals s16 & ~s135: s16=1, s135=1 gives 1 ^ 1 = 0, and s16=1, s135=0
        // gives 1. The register is not reassigned afterwards and is read under the updated s34 and
        // in the s26 group.
        state.s118 = state.s16 | state.s135;
        state.s118 = state.s135 ^ state.s118;
        state.s103 = state.s37 | state.s103;
        state.s103 = state.s149 ^ state.s103;
        state.s67 = state.s37 | state.s67;
        state.s67 = state.s146 ^ state.s67;
        state.s112 = state.s67 ^ state.s112;
        state.s67 = state.s13 & ~state.s37;
        state.s146 = state.s146 & ~state.s37;
        state.s146 = state.s164 ^ state.s146;
        // s164 = s37 | s4 feeds s149 and s89 through s13 & s164. It is then cut to s164 & ~s4,
        // which equals s37 & ~s4: with s37=1 and s4=1 the OR gives 1 and the cut gives 0.
        state.s164 = state.s37 | state.s4;
        state.s149 = state.s13 & state.s164;
        state.s89 = state.s13 & state.s164;
        state.s164 = state.s164 & ~state.s4;
        state.s149 = state.s164 ^ state.s149;
        state.s149 = state.s29 & ~state.s149;
        state.s164 = state.s13 & ~state.s37;
        state.s157 = state.s13 & state.s37;
        state.s114 = state.s4 & ~state.s37;
        state.s89 = state.s114 ^ state.s89;
        state.s101 = state.s89 ^ state.s101;
        state.s101 = state.s84 & state.s101;
        state.s114 = state.s13 & state.s114;
        state.s114 = state.s4 ^ state.s114;
        state.s89 = state.s37 & state.s4;
        state.s157 = state.s89 ^ state.s157;
        state.s157 = state.s29 & ~state.s157;
        state.s157 = state.s114 ^ state.s157;
        state.s153 = state.s13 & state.s89;
        state.s153 = state.s29 & ~state.s153;
        state.s153 = state.s120 ^ state.s153;
        state.s101 = state.s153 ^ state.s101;
        // Order matters here: s153 takes s101 | s121 before the next statement replaces s101 with
        // s121 & s101. Swapping the two would feed the narrowed word into s153.
        state.s153 = state.s101 | state.s121;
        state.s101 = state.s121 & state.s101;
        state.s120 = state.s13 & ~state.s89;
        state.s120 = state.s29 & ~state.s120;
        state.s122 = state.s13 & ~state.s89;
        state.s122 = state.s37 ^ state.s122;
        state.s96 = state.s122 ^ state.s96;
        state.s96 = state.s84 & ~state.s96;
        state.s164 = state.s89 ^ state.s164;
        state.s122 = state.s29 & state.s164;
        state.s122 = state.s114 ^ state.s122;
        state.s122 = state.s84 & ~state.s122;
        state.s164 = state.s29 & state.s164;
        state.s89 = state.s4 & ~state.s89;
        state.s67 = state.s89 ^ state.s67;
        state.s164 = state.s67 ^ state.s164;
        state.s164 = state.s84 & ~state.s164;
        state.s164 = state.s157 ^ state.s164;
        state.s89 = state.s13 & ~state.s89;
        state.s89 = state.s37 ^ state.s89;
        state.s149 = state.s89 ^ state.s149;
        state.s96 = state.s149 ^ state.s96;
        // Same pattern as for s101: s149 reads s96 | s121 before s96 is narrowed to s121 & s96.
        // s149 is then XORed with s48 and becomes a mask for the s20 group.
        state.s149 = state.s96 | state.s121;
        state.s149 = state.s164 ^ state.s149;
        state.s149 = state.s149 ^ state.s48;
        state.s158 = state.s149 & ~state.s158;
        state.s96 = state.s121 & state.s96;
        state.s96 = state.s164 ^ state.s96;
        // s34 receives its only update here. The AND-NOT with s118 on the next statement and the
        // s58 and s26 groups all read this new word.
        state.s34 = state.s96 ^ state.s34;
        state.s96 = state.s118 & ~state.s34;
        state.s120 = state.s89 ^ state.s120;
        state.s122 = state.s120 ^ state.s122;
        state.s101 = state.s122 ^ state.s101;
        state.s52 = state.s101 ^ state.s52;
        state.s153 = state.s122 ^ state.s153;
        state.s62 = state.s153 ^ state.s62;
        // (s62 & ~s25) ^ s25 equals s62 | s25, because the two operands never share a set bit:
        // s62=1, s25=1 gives 0 ^ 1 = 1.
        state.s153 = state.s62 & ~state.s25;
        state.s153 = state.s25 ^ state.s153;
        state.s122 = state.s62 & state.s25;
        state.s88 = state.s37 | state.s88;
        state.s88 = state.s129 ^ state.s88;
        state.s88 = state.s3 & ~state.s88;
        state.s88 = state.s146 ^ state.s88;
        state.s70 = state.s88 ^ state.s70;
        state.s21 = state.s70 ^ state.s21;
        state.s98 = state.s37 | state.s98;
        state.s98 = state.s77 ^ state.s98;
        state.s98 = state.s3 & ~state.s98;
        state.s98 = state.s104 ^ state.s98;
        state.s98 = state.s61 & ~state.s98;
        state.s98 = state.s112 ^ state.s98;
        state.s15 = state.s98 ^ state.s15;
        // From s15 and s19 this group derives their AND, both one-sided differences, the XOR and
        // the OR. For example, s112 = s19 & ~(s15 & s19) reduces to s19 & ~s15, and s101 = (s19 |
        // s15) & ~s19 reduces to s15 & ~s19.
        state.s98 = state.s15 & state.s19;
        state.s112 = state.s19 & ~state.s98;
        state.s104 = state.s15 & ~state.s19;
        state.s77 = state.s104 & ~state.s36;
        state.s70 = state.s19 & ~state.s15;
        state.s88 = state.s36 & state.s70;
        state.s146 = state.s15 ^ state.s19;
        state.s129 = state.s19 | state.s15;
        state.s101 = state.s129 & ~state.s19;
        state.s139 = state.s37 | state.s139;
        state.s139 = state.s113 ^ state.s139;
        state.s139 = state.s139 & state.s3;
        state.s139 = state.s103 ^ state.s139;
        state.s139 = state.s139 & state.s61;
        state.s139 = state.s159 ^ state.s139;
        state.s12 = state.s139 ^ state.s12;
        state.s107 = state.s48 & ~state.s107;
        state.s107 = state.s10 ^ state.s107;
        state.s107 = state.s86 | state.s107;
        state.s111 = state.s48 & state.s111;
        state.s111 = state.s110 ^ state.s111;
        state.s150 = state.s111 ^ state.s150;
        state.s23 = state.s150 ^ state.s23;
        // Uses s23 after its first accumulation and s39 as it entered the call, since s39 is
        // updated only near the end of the network.
        state.s150 = state.s23 ^ state.s39;
        state.s111 = state.s150 & state.s31;
        state.s111 = state.s151 ^ state.s111;
        state.s71 = state.s111 ^ state.s71;
        // s111 = s23 & ~s61 is read by s151, s110 and s10 before it is widened to s39 | s111. That
        // widened word waits until it is combined with s142 = s23 & s61.
        state.s111 = state.s23 & ~state.s61;
        state.s151 = state.s61 | state.s111;
        state.s151 = state.s151 & ~state.s39;
        state.s110 = state.s111 & ~state.s39;
        state.s110 = state.s111 ^ state.s110;
        state.s110 = state.s110 & state.s31;
        state.s10 = state.s111 ^ state.s39;
        state.s10 = state.s31 & state.s10;
        state.s111 = state.s39 | state.s111;
        state.s139 = state.s23 ^ state.s61;
        state.s136 = state.s139 ^ state.s136;
        state.s159 = state.s23 & ~state.s39;
        state.s68 = state.s159 ^ state.s68;
        state.s68 = state.s68 & ~state.s9;
        state.s159 = state.s23 & ~state.s39;
        state.s159 = state.s139 ^ state.s159;
        state.s159 = state.s159 & state.s31;
        state.s159 = state.s151 ^ state.s159;
        state.s159 = state.s9 | state.s159;
        // s151 starts as s23 | s61 and supplies s103. It then becomes (s39 | s23 | s61) ^ s23 and
        // is held until it is combined with s31 & ~s142.
        state.s151 = state.s23 | state.s61;
        state.s103 = state.s31 & ~state.s151;
        state.s103 = state.s150 ^ state.s103;
        state.s79 = state.s103 ^ state.s79;
        state.s151 = state.s39 | state.s151;
        state.s151 = state.s23 ^ state.s151;
        // s103 = s61 & ~s23 is used three times before it is widened to s39 | s103 for s10: s150
        // narrows s61 by it, s150's chain continues from it, and s76 absorbs it into its incoming
        // value.
        state.s103 = state.s61 & ~state.s23;
        state.s150 = state.s61 & ~state.s103;
        state.s150 = state.s39 | state.s150;
        state.s150 = state.s103 ^ state.s150;
        state.s150 = state.s31 & state.s150;
        state.s150 = state.s139 ^ state.s150;
        state.s160 = state.s150 ^ state.s160;
        state.s76 = state.s103 ^ state.s76;
        state.s76 = state.s76 & ~state.s9;
        state.s76 = state.s110 ^ state.s76;
        state.s76 = state.s3 & ~state.s76;
        state.s76 = state.s79 ^ state.s76;
        // s32 receives its only update, and several two-input masks of s32 and s12 follow. With
        // s32=1 and s12=0: s76 = 1, s79 = s32 & ~s76 = 0, s150 = 0, s120 = 0, s89 = s120 | s32 =
        // 1, and s164 = s12 ^ s32 = 1.
        state.s32 = state.s76 ^ state.s32;
        state.s76 = state.s32 & ~state.s12;
        state.s79 = state.s32 & ~state.s76;
        state.s110 = state.s25 | state.s32;
        state.s150 = state.s32 & state.s12;
        state.s139 = state.s150 & state.s25;
        state.s113 = state.s12 | state.s32;
        state.s120 = state.s12 & ~state.s32;
        state.s89 = state.s120 | state.s32;
        state.s164 = state.s12 ^ state.s32;
        state.s157 = state.s25 | state.s164;
        state.s103 = state.s39 | state.s103;
        state.s10 = state.s103 ^ state.s10;
        state.s142 = state.s10 ^ state.s142;
        state.s142 = state.s3 & state.s142;
        state.s142 = state.s160 ^ state.s142;
        // s50 receives its only update here. Afterwards it serves as a mask in the s58 and s26
        // groups.
        state.s50 = state.s142 ^ state.s50;
        state.s142 = state.s23 & state.s61;
        state.s111 = state.s142 ^ state.s111;
        state.s111 = state.s31 | state.s111;
        state.s111 = state.s128 ^ state.s111;
        state.s94 = state.s111 ^ state.s94;
        state.s94 = state.s94 & state.s3;
        state.s94 = state.s71 ^ state.s94;
        // s28 receives its only update. s128 and s160 get the same word, s8 & ~s28 & ~s36, and s10
        // gets the unmasked s8 & ~s28; each copy is later combined with a different word from the
        // s44 group.
        state.s28 = state.s94 ^ state.s28;
        state.s94 = state.s28 | state.s8;
        state.s94 = state.s36 & ~state.s94;
        state.s71 = state.s28 | state.s36;
        state.s111 = state.s28 | state.s8;
        state.s128 = state.s8 & ~state.s28;
        state.s160 = state.s128 & ~state.s36;
        state.s128 = state.s128 & ~state.s36;
        state.s10 = state.s8 & ~state.s28;
        state.s142 = state.s142 & ~state.s39;
        state.s103 = state.s142 & state.s31;
        state.s103 = state.s136 ^ state.s103;
        state.s68 = state.s103 ^ state.s68;
        state.s68 = state.s3 & ~state.s68;
        state.s142 = state.s31 & ~state.s142;
        state.s142 = state.s151 ^ state.s142;
        state.s159 = state.s142 ^ state.s159;
        state.s68 = state.s159 ^ state.s68;
        state.s54 = state.s68 ^ state.s54;
        state.s68 = state.s54 & ~state.s25;
        state.s115 = state.s48 & ~state.s115;
        state.s115 = state.s95 ^ state.s115;
        state.s107 = state.s115 ^ state.s107;
        // First update of s0. The group that follows builds its masks from this s0 together with
        // s2, s14, s35, s91, s92, s116, s125, s134 and s57. These feed s42, s38 and s20 and,
        // through s163, s108 and s75, the s44 word, all before s0's second update under the s40
        // mask.
        state.s0 = state.s107 ^ state.s0;
        state.s107 = state.s2 & ~state.s0;
        state.s107 = state.s134 ^ state.s107;
        state.s107 = state.s107 & ~state.s14;
        state.s162 = state.s0 | state.s162;
        state.s162 = state.s91 ^ state.s162;
        state.s162 = state.s162 ^ state.s14;
        state.s115 = state.s92 & ~state.s0;
        state.s115 = state.s116 ^ state.s115;
        state.s95 = state.s0 | state.s91;
        state.s95 = state.s2 ^ state.s95;
        state.s108 = state.s95 ^ state.s108;
        state.s95 = state.s35 & ~state.s0;
        state.s95 = state.s92 ^ state.s95;
        state.s95 = state.s95 & state.s14;
        state.s159 = state.s0 | state.s35;
        state.s159 = state.s91 ^ state.s159;
        state.s159 = state.s14 | state.s159;
        state.s142 = state.s0 | state.s35;
        state.s151 = state.s116 ^ state.s0;
        state.s151 = state.s14 & ~state.s151;
        state.s151 = state.s142 ^ state.s151;
        state.s151 = state.s57 | state.s151;
        state.s142 = state.s2 & ~state.s0;
        state.s142 = state.s14 | state.s142;
        // s103 = s134 & ~s0 followed by s134 ^ s103 leaves s134 & s0: for s134=1, s0=1 the first
        // step gives 0 and the XOR gives 1.
        state.s103 = state.s134 & ~state.s0;
        state.s103 = state.s134 ^ state.s103;
        state.s126 = state.s103 ^ state.s126;
        state.s126 = state.s57 | state.s126;
        state.s107 = state.s103 ^ state.s107;
        state.s107 = state.s57 | state.s107;
        state.s95 = state.s103 ^ state.s95;
        state.s95 = state.s95 & ~state.s57;
        state.s95 = state.s0 ^ state.s95;
        state.s95 = state.s27 & ~state.s95;
        state.s161 = state.s103 ^ state.s161;
        state.s103 = state.s14 | state.s0;
        state.s151 = state.s103 ^ state.s151;
        state.s151 = state.s27 & ~state.s151;
        state.s103 = state.s116 & ~state.s0;
        state.s103 = state.s35 ^ state.s103;
        state.s103 = state.s103 & state.s14;
        state.s103 = state.s35 ^ state.s103;
        state.s103 = state.s57 | state.s103;
        state.s136 = state.s0 | state.s91;
        state.s134 = state.s134 & ~state.s0;
        state.s134 = state.s92 ^ state.s134;
        state.s75 = state.s134 ^ state.s75;
        state.s75 = state.s75 & ~state.s57;
        state.s75 = state.s162 ^ state.s75;
        state.s162 = state.s125 & ~state.s0;
        state.s162 = state.s2 ^ state.s162;
        state.s162 = state.s162 & state.s14;
        state.s162 = state.s136 ^ state.s162;
        state.s126 = state.s162 ^ state.s126;
        // s116 is narrowed by s0 and XORed with the incoming s91 before s91 itself is overwritten
        // with s14 & ~s116. Reversing these steps would read the new s91 instead of the incoming
        // one.
        state.s116 = state.s116 & ~state.s0;
        state.s116 = state.s91 ^ state.s116;
        state.s91 = state.s14 & ~state.s116;
        state.s91 = state.s115 ^ state.s91;
        state.s103 = state.s91 ^ state.s103;
        state.s151 = state.s103 ^ state.s151;
        // s42 and s38 are accumulated here. They are later read as masks in the s58, s26 and s60
        // groups.
        state.s42 = state.s151 ^ state.s42;
        state.s142 = state.s116 ^ state.s142;
        state.s107 = state.s142 ^ state.s107;
        state.s95 = state.s107 ^ state.s95;
        state.s38 = state.s95 ^ state.s38;
        // s163 is taken from its incoming value, combined with s0 and s125, and then held
        // unchanged until it is XORed into s87 in the s44 group.
        state.s163 = state.s0 | state.s163;
        state.s163 = state.s125 ^ state.s163;
        state.s159 = state.s163 ^ state.s159;
        state.s159 = state.s159 & ~state.s57;
        state.s159 = state.s161 ^ state.s159;
        state.s159 = state.s27 & ~state.s159;
        state.s159 = state.s126 ^ state.s159;
        // s20 receives its only update and is read as a mask across the long group that follows,
        // with s16, s135, s149, s32 and s25. Registers are reused only after their earlier
        // contents are consumed; for example, s89 becomes s16 & ~s20 only after its previous value
        // has been folded into s151.
        state.s20 = state.s159 ^ state.s20;
        state.s159 = state.s16 | state.s20;
        state.s93 = state.s159 ^ state.s93;
        state.s158 = state.s93 ^ state.s158;
        state.s158 = state.s32 & ~state.s158;
        state.s159 = state.s135 | state.s159;
        state.s159 = state.s149 | state.s159;
        state.s89 = state.s20 & state.s89;
        state.s89 = state.s32 ^ state.s89;
        state.s126 = state.s135 | state.s20;
        state.s161 = state.s20 & state.s120;
        // s125 = s16 ^ s20 is the base for s95, s107, s142 and s116 below; s107, for example,
        // becomes (s125 & ~s135) ^ s16.
        state.s125 = state.s16 ^ state.s20;
        state.s95 = state.s149 | state.s125;
        state.s107 = state.s125 & ~state.s135;
        state.s107 = state.s16 ^ state.s107;
        state.s142 = state.s125 ^ state.s135;
        state.s116 = state.s125 & ~state.s135;
        state.s151 = state.s20 & state.s32;
        state.s151 = state.s25 | state.s151;
        state.s151 = state.s89 ^ state.s151;
        state.s89 = state.s16 & ~state.s20;
        state.s103 = state.s89 & ~state.s135;
        state.s103 = state.s103 & ~state.s149;
        state.s159 = state.s89 ^ state.s159;
        state.s159 = state.s32 & ~state.s159;
        state.s91 = state.s89 | state.s20;
        state.s115 = state.s91 ^ state.s135;
        state.s103 = state.s115 ^ state.s103;
        state.s89 = state.s89 & ~state.s149;
        state.s89 = state.s93 ^ state.s89;
        state.s89 = state.s32 & state.s89;
        state.s89 = state.s103 ^ state.s89;
        state.s103 = state.s20 & state.s16;
        state.s93 = state.s103 & ~state.s149;
        state.s93 = state.s107 ^ state.s93;
        state.s93 = state.s32 & ~state.s93;
        state.s115 = state.s103 & ~state.s135;
        state.s115 = state.s103 ^ state.s115;
        state.s95 = state.s115 ^ state.s95;
        state.s95 = state.s32 & ~state.s95;
        state.s115 = state.s115 & ~state.s149;
        state.s115 = state.s126 ^ state.s115;
        state.s93 = state.s115 ^ state.s93;
        state.s103 = state.s149 | state.s103;
        state.s103 = state.s142 ^ state.s103;
        state.s159 = state.s103 ^ state.s159;
        // Reuses s164 = s12 ^ s32 from the s32 group. The result is combined with s25 | s76 and
        // with s25 & s150 before its register is overwritten again in the s44 group.
        state.s103 = state.s164 ^ state.s20;
        state.s142 = state.s20 & ~state.s120;
        state.s142 = state.s150 ^ state.s142;
        state.s115 = state.s20 & state.s150;
        state.s157 = state.s115 ^ state.s157;
        state.s115 = state.s20 & ~state.s135;
        state.s140 = state.s20 ^ state.s140;
        state.s126 = state.s149 & ~state.s140;
        state.s126 = state.s107 ^ state.s126;
        state.s95 = state.s126 ^ state.s95;
        state.s126 = state.s20 & ~state.s164;
        state.s126 = state.s164 ^ state.s126;
        state.s113 = state.s20 & ~state.s113;
        state.s113 = state.s120 ^ state.s113;
        // Together with the next statement this gives s162 = s20 & s16. s20=1, s16=0 yields s107=1
        // and s162=0; s20=1, s16=1 yields s107=0 and s162=1.
        state.s107 = state.s20 & ~state.s16;
        state.s162 = state.s20 & ~state.s107;
        state.s136 = state.s135 | state.s162;
        state.s136 = state.s125 ^ state.s136;
        state.s136 = state.s136 & ~state.s149;
        state.s136 = state.s140 ^ state.s136;
        state.s158 = state.s136 ^ state.s158;
        state.s116 = state.s162 ^ state.s116;
        state.s115 = state.s162 ^ state.s115;
        state.s162 = state.s107 & ~state.s135;
        state.s162 = state.s107 ^ state.s162;
        state.s136 = state.s32 & ~state.s162;
        state.s140 = state.s135 | state.s107;
        state.s140 = state.s107 ^ state.s140;
        state.s140 = state.s149 & ~state.s140;
        state.s140 = state.s125 ^ state.s140;
        state.s136 = state.s140 ^ state.s136;
        state.s140 = state.s149 | state.s107;
        state.s140 = state.s115 ^ state.s140;
        state.s140 = state.s32 & state.s140;
        state.s140 = state.s162 ^ state.s140;
        state.s107 = state.s135 | state.s107;
        state.s107 = state.s91 ^ state.s107;
        state.s107 = state.s149 | state.s107;
        state.s107 = state.s116 ^ state.s107;
        state.s107 = state.s107 ^ state.s32;
        // Pairs the s32 masks (s76, s79, s120, s164, s150) with s20 and s25. The resulting words
        // wait until s11 is known, where each is ANDed with s11, or with its complement, and XORed
        // with another word from this group.
        state.s116 = state.s20 & ~state.s76;
        state.s116 = state.s79 ^ state.s116;
        state.s91 = state.s25 | state.s116;
        state.s91 = state.s113 ^ state.s91;
        state.s116 = state.s25 | state.s116;
        state.s116 = state.s76 ^ state.s116;
        state.s113 = state.s20 & ~state.s32;
        state.s113 = state.s120 ^ state.s113;
        state.s113 = state.s25 | state.s113;
        state.s113 = state.s142 ^ state.s113;
        state.s79 = state.s20 & ~state.s79;
        state.s79 = state.s164 ^ state.s79;
        state.s79 = state.s25 | state.s79;
        state.s79 = state.s161 ^ state.s79;
        state.s161 = state.s20 & ~state.s32;
        state.s161 = state.s32 ^ state.s161;
        state.s164 = state.s161 & ~state.s25;
        state.s164 = state.s20 ^ state.s164;
        state.s161 = state.s25 | state.s161;
        state.s76 = state.s20 & state.s76;
        state.s76 = state.s32 ^ state.s76;
        state.s161 = state.s76 ^ state.s161;
        state.s142 = state.s25 | state.s76;
        state.s142 = state.s103 ^ state.s142;
        state.s120 = state.s20 & ~state.s32;
        state.s120 = state.s25 | state.s120;
        state.s120 = state.s126 ^ state.s120;
        state.s150 = state.s20 & state.s150;
        state.s150 = state.s12 ^ state.s150;
        state.s150 = state.s25 & state.s150;
        state.s150 = state.s103 ^ state.s150;
        state.s87 = state.s163 ^ state.s87;
        state.s87 = state.s57 | state.s87;
        state.s87 = state.s108 ^ state.s87;
        state.s87 = state.s87 & state.s27;
        state.s87 = state.s75 ^ state.s87;
        // s44 is updated here and, with s8, s28 and s36, yields the words that the s60 group
        // selects between. For example, s162 = s44 & s8 and s115 = s8 & ~s162 reduce s115 to s8 &
        // ~s44.
        state.s44 = state.s87 ^ state.s44;
        state.s87 = state.s44 & ~state.s8;
        state.s75 = state.s8 & ~state.s44;
        state.s108 = state.s75 & ~state.s28;
        state.s108 = state.s75 ^ state.s108;
        state.s108 = state.s108 & ~state.s36;
        state.s75 = state.s75 & ~state.s28;
        state.s75 = state.s87 ^ state.s75;
        state.s163 = state.s75 & ~state.s36;
        state.s75 = state.s75 & ~state.s36;
        state.s103 = state.s44 ^ state.s8;
        state.s126 = state.s103 & ~state.s28;
        state.s162 = state.s44 & state.s8;
        state.s115 = state.s8 & ~state.s162;
        state.s71 = state.s115 ^ state.s71;
        state.s125 = state.s28 | state.s115;
        state.s125 = state.s87 ^ state.s125;
        state.s125 = state.s125 ^ state.s36;
        state.s111 = state.s115 ^ state.s111;
        state.s134 = state.s111 & ~state.s36;
        state.s75 = state.s111 ^ state.s75;
        state.s10 = state.s162 ^ state.s10;
        state.s160 = state.s10 ^ state.s160;
        state.s92 = state.s162 & ~state.s28;
        state.s92 = state.s92 & ~state.s36;
        state.s92 = state.s115 ^ state.s92;
        state.s115 = state.s28 | state.s162;
        state.s67 = state.s8 | state.s44;
        state.s114 = state.s67 & ~state.s28;
        // (s28 | s67) ^ s67 equals s28 & ~s67, with s67 = s8 | s44. The result then receives s36
        // by XOR.
        state.s123 = state.s28 | state.s67;
        state.s123 = state.s67 ^ state.s123;
        state.s123 = state.s123 ^ state.s36;
        state.s59 = state.s28 | state.s67;
        state.s59 = state.s87 ^ state.s59;
        state.s72 = state.s59 ^ state.s72;
        state.s59 = state.s67 & ~state.s28;
        state.s59 = state.s162 ^ state.s59;
        state.s59 = state.s59 & ~state.s36;
        // Because s67 is s8 | s44, s67 & ~s8 reduces to s44 & ~s8, the same word s87 already holds
        // from the start of this group.
        state.s87 = state.s67 & ~state.s8;
        state.s163 = state.s87 ^ state.s163;
        state.s126 = state.s87 ^ state.s126;
        state.s128 = state.s126 ^ state.s128;
        state.s126 = state.s36 & ~state.s126;
        state.s126 = state.s111 ^ state.s126;
        state.s111 = state.s28 | state.s87;
        state.s111 = state.s162 ^ state.s111;
        state.s134 = state.s111 ^ state.s134;
        state.s114 = state.s87 ^ state.s114;
        state.s114 = state.s36 | state.s114;
        state.s114 = state.s10 ^ state.s114;
        state.s67 = state.s28 | state.s67;
        state.s67 = state.s103 ^ state.s67;
        state.s59 = state.s67 ^ state.s59;
        // s48 is reused as a register here. s78 and s69 still hold their incoming values at this
        // point, and the s59 ^ s48 word from the start of the network is read for the last time.
        state.s48 = state.s78 & state.s48;
        state.s48 = state.s69 ^ state.s48;
        state.s86 = state.s48 | state.s86;
        state.s86 = state.s131 ^ state.s86;
        // s6 receives its only update. The rest of this group combines it with s22, s24, s33, s5
        // and s63, and the later s17, s11, s58 and s40 chains also read it.
        state.s6 = state.s86 ^ state.s6;
        state.s86 = state.s22 & state.s6;
        state.s131 = state.s22 & ~state.s86;
        state.s131 = state.s24 | state.s131;
        state.s131 = state.s33 & state.s131;
        state.s73 = state.s86 ^ state.s73;
        state.s73 = state.s33 & ~state.s73;
        state.s133 = state.s73 ^ state.s133;
        state.s133 = state.s63 | state.s133;
        state.s73 = state.s86 & ~state.s24;
        state.s73 = state.s86 ^ state.s73;
        state.s86 = state.s33 & state.s73;
        state.s73 = state.s33 & ~state.s73;
        // s48 = s6 ^ s22 feeds both s69 = s24 | s48 and s78 = (s24 | s48) ^ s48, which reduces to
        // s24 & ~s48. With s24=1 and s48=1 the XOR gives 0.
        state.s48 = state.s6 ^ state.s22;
        state.s69 = state.s24 | state.s48;
        state.s78 = state.s24 | state.s48;
        state.s78 = state.s48 ^ state.s78;
        state.s78 = state.s33 & ~state.s78;
        state.s67 = state.s48 & ~state.s24;
        state.s67 = state.s48 ^ state.s67;
        state.s86 = state.s67 ^ state.s86;
        state.s131 = state.s67 ^ state.s131;
        state.s85 = state.s48 ^ state.s85;
        state.s78 = state.s85 ^ state.s78;
        state.s78 = state.s5 | state.s78;
        state.s78 = state.s131 ^ state.s78;
        state.s78 = state.s63 | state.s78;
        state.s131 = state.s33 & state.s85;
        state.s85 = state.s85 & ~state.s33;
        state.s48 = state.s24 | state.s48;
        state.s48 = state.s6 ^ state.s48;
        state.s67 = state.s6 & ~state.s22;
        state.s67 = state.s67 ^ state.s24;
        state.s85 = state.s67 ^ state.s85;
        state.s103 = state.s24 | state.s6;
        state.s103 = state.s33 & ~state.s103;
        state.s103 = state.s48 ^ state.s103;
        state.s103 = state.s103 & ~state.s5;
        state.s48 = state.s6 | state.s22;
        state.s10 = state.s33 & state.s48;
        state.s10 = state.s67 ^ state.s10;
        state.s103 = state.s10 ^ state.s103;
        state.s48 = state.s48 & ~state.s22;
        state.s131 = state.s48 ^ state.s131;
        state.s131 = state.s5 | state.s131;
        state.s131 = state.s86 ^ state.s131;
        state.s131 = state.s63 & state.s131;
        state.s65 = state.s6 | state.s65;
        state.s65 = state.s97 ^ state.s65;
        // s60 receives its only update and acts as the selector for this group. Words such as
        // s128, s71, s94, s115, s92, s59, s72 and s160 are masked by s60 or its complement and
        // XORed with a word from the s44 group, leading to the updates of s2, s9 and s4.
        state.s60 = state.s65 ^ state.s60;
        state.s65 = state.s38 | state.s60;
        state.s128 = state.s60 & ~state.s128;
        state.s128 = state.s75 ^ state.s128;
        state.s71 = state.s60 & state.s71;
        state.s71 = state.s108 ^ state.s71;
        state.s71 = state.s71 | state.s52;
        state.s108 = state.s60 & ~state.s21;
        state.s75 = state.s21 | state.s108;
        state.s94 = state.s60 & ~state.s94;
        state.s94 = state.s134 ^ state.s94;
        state.s115 = state.s60 & ~state.s115;
        state.s115 = state.s163 ^ state.s115;
        state.s115 = state.s52 | state.s115;
        state.s163 = state.s21 | state.s60;
        state.s92 = state.s60 & state.s92;
        state.s92 = state.s125 ^ state.s92;
        state.s71 = state.s92 ^ state.s71;
        // s2's only update. The s57 & s2 and s2 & (s41 ^ s57) masks after s57's second
        // accumulation read this value.
        state.s2 = state.s71 ^ state.s2;
        state.s59 = state.s60 & ~state.s59;
        state.s59 = state.s126 ^ state.s59;
        state.s115 = state.s59 ^ state.s115;
        state.s115 = state.s115 ^ state.s22;
        // s126 = s21 & ~s60, so the s92 that follows, s21 & ~s126, reduces to s21 & s60, the same
        // word as s59 here.
        state.s59 = state.s60 & state.s21;
        state.s126 = state.s21 & ~state.s60;
        state.s71 = state.s38 & ~state.s126;
        state.s92 = state.s21 & ~state.s126;
        state.s72 = state.s60 & state.s72;
        state.s72 = state.s123 ^ state.s72;
        state.s72 = state.s52 | state.s72;
        state.s72 = state.s94 ^ state.s72;
        state.s9 = state.s72 ^ state.s9;
        state.s160 = state.s60 & state.s160;
        state.s160 = state.s114 ^ state.s160;
        state.s160 = state.s160 & ~state.s52;
        state.s160 = state.s128 ^ state.s160;
        state.s4 = state.s160 ^ state.s4;
        state.s160 = state.s60 ^ state.s21;
        state.s127 = state.s6 | state.s127;
        state.s127 = state.s80 ^ state.s127;
        // s17 is accumulated here and later used as a mask for s134, s64 and s123 in the s26
        // group.
        state.s17 = state.s127 ^ state.s17;
        state.s127 = state.s6 & ~state.s24;
        state.s127 = state.s22 ^ state.s127;
        state.s73 = state.s127 ^ state.s73;
        state.s127 = state.s24 | state.s6;
        state.s127 = state.s6 ^ state.s127;
        state.s80 = state.s33 & ~state.s127;
        state.s80 = state.s69 ^ state.s80;
        state.s80 = state.s5 | state.s80;
        state.s137 = state.s6 | state.s137;
        state.s137 = state.s152 ^ state.s137;
        state.s11 = state.s137 ^ state.s11;
        // From here each word prepared under s20 is ANDed with the new s11, or with its
        // complement, XORed with a partner, and gated by s62. This produces the updates of s41,
        // s27, s31 and s84.
        state.s151 = state.s11 & state.s151;
        state.s151 = state.s116 ^ state.s151;
        state.s151 = state.s62 & state.s151;
        state.s157 = state.s11 & state.s157;
        state.s157 = state.s79 ^ state.s157;
        state.s157 = state.s157 | state.s62;
        state.s76 = state.s11 & state.s76;
        state.s76 = state.s139 ^ state.s76;
        state.s76 = state.s62 | state.s76;
        state.s120 = state.s11 & state.s120;
        state.s120 = state.s91 ^ state.s120;
        state.s120 = state.s120 & ~state.s62;
        state.s161 = state.s11 & state.s161;
        state.s161 = state.s113 ^ state.s161;
        state.s76 = state.s161 ^ state.s76;
        // s41's only update. The masks built from s57 and s41 after s57's second accumulation use
        // this value; the earlier ones saw the incoming s41.
        state.s41 = state.s76 ^ state.s41;
        state.s164 = state.s11 & ~state.s164;
        state.s164 = state.s142 ^ state.s164;
        state.s157 = state.s164 ^ state.s157;
        state.s27 = state.s157 ^ state.s27;
        // Together with the next statement this gives (s4 & ~s27) ^ s4 = s4 & s27: s4=1, s27=1
        // gives 0 and then 1.
        state.s157 = state.s4 & ~state.s27;
        state.s157 = state.s4 ^ state.s157;
        state.s142 = state.s27 | state.s4;
        state.s76 = state.s4 ^ state.s27;
        state.s161 = state.s4 & ~state.s27;
        state.s151 = state.s164 ^ state.s151;
        state.s31 = state.s151 ^ state.s31;
        state.s110 = state.s11 & state.s110;
        state.s110 = state.s150 ^ state.s110;
        state.s120 = state.s110 ^ state.s120;
        state.s84 = state.s120 ^ state.s84;
        // s120 = s4 | s84 and s110 = s4 & ~s84 are held until the s13 group folds further words
        // into them.
        state.s120 = state.s4 | state.s84;
        state.s110 = state.s4 & ~state.s84;
        state.s64 = state.s64 & ~state.s6;
        state.s64 = state.s145 ^ state.s64;
        state.s58 = state.s64 ^ state.s58;
        state.s64 = state.s42 & state.s58;
        state.s145 = state.s34 ^ state.s58;
        state.s150 = state.s42 & state.s145;
        state.s151 = state.s34 & ~state.s58;
        state.s164 = state.s58 | state.s151;
        state.s113 = state.s34 | state.s58;
        // s91 = s58 & ~s34, so s139 = s58 & ~s91 reduces to s58 & s34.
        state.s91 = state.s58 & ~state.s34;
        state.s139 = state.s58 & ~state.s91;
        state.s79 = state.s50 & ~state.s91;
        state.s116 = state.s6 & ~state.s24;
        state.s137 = state.s116 & ~state.s33;
        state.s137 = state.s5 | state.s137;
        state.s137 = state.s85 ^ state.s137;
        state.s133 = state.s137 ^ state.s133;
        // s40 is updated here and immediately used as a selector. s140, s95 and s93 are masked by
        // s40 or its complement and XORed with words from the s20 group, producing the second
        // updates of s23, s37 and s0.
        state.s40 = state.s133 ^ state.s40;
        state.s140 = state.s40 & ~state.s140;
        state.s140 = state.s136 ^ state.s140;
        state.s23 = state.s140 ^ state.s23;
        state.s140 = state.s23 & ~state.s9;
        state.s136 = state.s31 | state.s23;
        state.s133 = state.s23 & state.s9;
        state.s89 = state.s40 & ~state.s89;
        state.s89 = state.s158 ^ state.s89;
        state.s89 = state.s89 ^ state.s6;
        state.s158 = state.s89 & state.s115;
        state.s95 = state.s40 & ~state.s95;
        state.s95 = state.s107 ^ state.s95;
        state.s37 = state.s95 ^ state.s37;
        state.s95 = state.s37 & ~state.s4;
        state.s107 = state.s4 | state.s37;
        state.s93 = state.s40 & state.s93;
        state.s93 = state.s159 ^ state.s93;
        state.s0 = state.s93 ^ state.s0;
        state.s93 = state.s0 & ~state.s27;
        state.s159 = state.s27 | state.s0;
        state.s116 = state.s33 & state.s116;
        state.s116 = state.s127 ^ state.s116;
        state.s116 = state.s5 | state.s116;
        state.s116 = state.s73 ^ state.s116;
        state.s131 = state.s116 ^ state.s131;
        // s26 receives its only update and drives the largest remaining group. With s34, s58, s42,
        // s50, s135, s16, s105 and s17 it builds the words behind the second update of s3 and the
        // updates of s13, s57, s47 and s39.
        state.s26 = state.s131 ^ state.s26;
        state.s131 = state.s26 & ~state.s113;
        state.s131 = state.s42 & state.s131;
        state.s73 = state.s26 & ~state.s58;
        state.s73 = state.s42 | state.s73;
        state.s113 = state.s113 ^ state.s26;
        state.s131 = state.s113 ^ state.s131;
        state.s127 = state.s26 & state.s34;
        state.s127 = state.s58 ^ state.s127;
        state.s127 = state.s42 & state.s127;
        state.s137 = state.s26 & ~state.s91;
        state.s137 = state.s151 ^ state.s137;
        state.s85 = state.s42 & state.s137;
        state.s85 = state.s139 ^ state.s85;
        state.s152 = state.s26 & state.s164;
        state.s152 = state.s34 ^ state.s152;
        state.s64 = state.s152 ^ state.s64;
        state.s64 = state.s50 & state.s64;
        state.s152 = state.s135 | state.s26;
        state.s69 = state.s16 | state.s152;
        state.s152 = state.s16 | state.s152;
        state.s152 = state.s26 ^ state.s152;
        state.s128 = state.s26 & ~state.s34;
        state.s128 = state.s145 ^ state.s128;
        state.s114 = state.s42 & state.s128;
        state.s128 = state.s128 & ~state.s42;
        state.s72 = state.s26 & ~state.s139;
        state.s72 = state.s58 ^ state.s72;
        state.s94 = state.s26 & state.s135;
        state.s123 = state.s94 & ~state.s34;
        state.s123 = state.s118 ^ state.s123;
        state.s123 = state.s123 & ~state.s105;
        state.s125 = state.s94 & ~state.s16;
        state.s134 = state.s94 ^ state.s16;
        state.s134 = state.s134 | state.s34;
        state.s134 = state.s94 ^ state.s134;
        state.s134 = state.s105 | state.s134;
        state.s97 = state.s26 & ~state.s91;
        state.s97 = state.s91 ^ state.s97;
        state.s97 = state.s97 & ~state.s42;
        state.s97 = state.s137 ^ state.s97;
        state.s79 = state.s97 ^ state.s79;
        state.s97 = state.s135 ^ state.s26;
        state.s69 = state.s97 ^ state.s69;
        state.s137 = state.s34 & state.s69;
        state.s137 = state.s105 | state.s137;
        state.s69 = state.s34 & ~state.s69;
        state.s86 = state.s16 | state.s97;
        state.s48 = state.s86 | state.s34;
        state.s48 = state.s152 ^ state.s48;
        state.s134 = state.s48 ^ state.s134;
        state.s134 = state.s17 & state.s134;
        state.s86 = state.s86 & ~state.s34;
        state.s48 = state.s26 & ~state.s135;
        state.s96 = state.s48 ^ state.s96;
        state.s96 = state.s96 & ~state.s105;
        state.s152 = state.s48 ^ state.s16;
        // s48 holds s26 & ~s135 from two statements earlier, so this reduces to s26 & s135. The
        // word is then widened with s16 and XORed with s94, which is also s26 & s135.
        state.s48 = state.s26 & ~state.s48;
        state.s48 = state.s16 | state.s48;
        state.s48 = state.s94 ^ state.s48;
        state.s48 = state.s34 & ~state.s48;
        state.s48 = state.s97 ^ state.s48;
        state.s10 = state.s26 & state.s91;
        state.s10 = state.s91 ^ state.s10;
        state.s10 = state.s42 & ~state.s10;
        state.s10 = state.s113 ^ state.s10;
        state.s64 = state.s10 ^ state.s64;
        state.s10 = state.s26 & ~state.s34;
        state.s10 = state.s58 ^ state.s10;
        state.s128 = state.s10 ^ state.s128;
        state.s128 = state.s50 & ~state.s128;
        state.s113 = state.s42 & ~state.s10;
        state.s113 = state.s72 ^ state.s113;
        state.s113 = state.s50 & state.s113;
        state.s72 = state.s26 & ~state.s145;
        state.s72 = state.s145 ^ state.s72;
        state.s150 = state.s72 ^ state.s150;
        state.s150 = state.s50 & ~state.s150;
        state.s150 = state.s85 ^ state.s150;
        state.s150 = state.s15 | state.s150;
        state.s72 = state.s42 & ~state.s72;
        state.s85 = state.s26 & ~state.s151;
        state.s85 = state.s145 ^ state.s85;
        state.s85 = state.s42 | state.s85;
        state.s85 = state.s10 ^ state.s85;
        state.s113 = state.s85 ^ state.s113;
        state.s150 = state.s113 ^ state.s150;
        // Second accumulation into s3. The next statement narrows s136 = s31 | s23 by this new
        // value.
        state.s3 = state.s150 ^ state.s3;
        state.s136 = state.s3 & state.s136;
        state.s150 = state.s26 & ~state.s34;
        state.s150 = state.s139 ^ state.s150;
        state.s139 = state.s42 & ~state.s150;
        state.s139 = state.s150 ^ state.s139;
        state.s150 = state.s26 & state.s58;
        state.s150 = state.s145 ^ state.s150;
        state.s145 = state.s42 & state.s150;
        state.s145 = state.s34 ^ state.s145;
        state.s145 = state.s50 & state.s145;
        state.s145 = state.s127 ^ state.s145;
        state.s145 = state.s15 | state.s145;
        state.s73 = state.s150 ^ state.s73;
        state.s128 = state.s73 ^ state.s128;
        state.s145 = state.s128 ^ state.s145;
        // s13 receives its only update. With s37 and s4 it yields the masks that, gated by s84,
        // form s107, s73, s85, s110, s113, s95, s145 and s120.
        state.s13 = state.s145 ^ state.s13;
        // s145 = s37 & ~s13, so the s128 that follows, s37 & ~s145, reduces to s37 & s13; with
        // s37=1 and s13=1 that is 1.
        state.s145 = state.s37 & ~state.s13;
        state.s128 = state.s37 & ~state.s145;
        state.s107 = state.s145 ^ state.s107;
        state.s107 = state.s107 & ~state.s84;
        state.s107 = state.s13 ^ state.s107;
        state.s73 = state.s4 | state.s145;
        state.s73 = state.s37 ^ state.s73;
        state.s73 = state.s84 | state.s73;
        state.s150 = state.s4 | state.s145;
        state.s127 = state.s145 & ~state.s4;
        state.s113 = state.s13 & ~state.s37;
        state.s85 = state.s4 | state.s113;
        state.s10 = state.s4 | state.s113;
        state.s10 = state.s128 ^ state.s10;
        state.s128 = state.s37 | state.s113;
        state.s85 = state.s128 ^ state.s85;
        state.s85 = state.s84 | state.s85;
        state.s128 = state.s128 & ~state.s4;
        state.s128 = state.s13 ^ state.s128;
        state.s85 = state.s128 ^ state.s85;
        state.s113 = state.s113 & ~state.s4;
        state.s113 = state.s145 ^ state.s113;
        state.s110 = state.s113 ^ state.s110;
        state.s113 = state.s37 | state.s13;
        state.s95 = state.s113 ^ state.s95;
        state.s113 = state.s84 & ~state.s95;
        state.s113 = state.s13 ^ state.s113;
        state.s73 = state.s95 ^ state.s73;
        state.s95 = state.s13 ^ state.s4;
        state.s145 = state.s95 | state.s84;
        state.s145 = state.s127 ^ state.s145;
        state.s95 = state.s95 | state.s84;
        state.s95 = state.s10 ^ state.s95;
        state.s10 = state.s13 ^ state.s37;
        state.s150 = state.s10 ^ state.s150;
        state.s120 = state.s150 ^ state.s120;
        state.s150 = state.s26 & state.s164;
        state.s72 = state.s150 ^ state.s72;
        state.s72 = state.s50 & state.s72;
        state.s72 = state.s131 ^ state.s72;
        state.s72 = state.s72 & ~state.s15;
        state.s72 = state.s79 ^ state.s72;
        // Second accumulation into s57. The statements after it derive s57 & ~s41, s57 & s41 and
        // s2 & (s41 ^ s57), with s41 and s2 already updated. s72 and s79 get the same word, as do
        // s131, s150 and s128.
        state.s57 = state.s72 ^ state.s57;
        state.s72 = state.s57 & ~state.s41;
        state.s79 = state.s57 & ~state.s41;
        state.s131 = state.s57 & state.s41;
        state.s150 = state.s57 & state.s41;
        state.s10 = state.s57 & state.s2;
        state.s127 = state.s41 ^ state.s57;
        state.s127 = state.s2 & state.s127;
        state.s128 = state.s57 & state.s41;
        state.s164 = state.s26 & state.s164;
        state.s164 = state.s151 ^ state.s164;
        state.s114 = state.s164 ^ state.s114;
        state.s114 = state.s50 & ~state.s114;
        state.s114 = state.s139 ^ state.s114;
        state.s114 = state.s114 & ~state.s15;
        state.s114 = state.s64 ^ state.s114;
        state.s47 = state.s114 ^ state.s47;
        // s114 = s135 & ~s26 and s64 = s114 | s26, which equals s135 | s26: s135=1, s26=0 gives
        // s114=1 and s64=1.
        state.s114 = state.s135 & ~state.s26;
        state.s64 = state.s114 | state.s26;
        state.s139 = state.s64 & ~state.s16;
        state.s139 = state.s135 ^ state.s139;
        state.s86 = state.s139 ^ state.s86;
        state.s137 = state.s86 ^ state.s137;
        state.s134 = state.s137 ^ state.s134;
        // s134 receives s24 by XOR. The next four statements form its OR and its AND-NOT with
        // s115, each computed twice into different registers.
        state.s134 = state.s134 ^ state.s24;
        state.s137 = state.s115 | state.s134;
        state.s86 = state.s134 & ~state.s115;
        state.s164 = state.s115 | state.s134;
        state.s151 = state.s134 & ~state.s115;
        state.s69 = state.s139 ^ state.s69;
        state.s64 = state.s64 & ~state.s16;
        state.s64 = state.s64 & ~state.s34;
        state.s64 = state.s125 ^ state.s64;
        state.s64 = state.s17 & ~state.s64;
        state.s141 = state.s114 ^ state.s141;
        state.s141 = state.s141 | state.s34;
        state.s141 = state.s16 ^ state.s141;
        state.s141 = state.s105 | state.s141;
        state.s125 = state.s16 | state.s114;
        state.s125 = state.s135 ^ state.s125;
        state.s91 = state.s34 & state.s125;
        state.s91 = state.s152 ^ state.s91;
        state.s91 = state.s91 & ~state.s105;
        state.s91 = state.s48 ^ state.s91;
        state.s125 = state.s125 & ~state.s34;
        state.s125 = state.s97 ^ state.s125;
        state.s141 = state.s125 ^ state.s141;
        // (s114 & ~s16) ^ s114 reduces to s114 & s16, which is then gated by s34 and XORed with
        // s118.
        state.s125 = state.s114 & ~state.s16;
        state.s125 = state.s114 ^ state.s125;
        state.s125 = state.s34 & state.s125;
        state.s125 = state.s118 ^ state.s125;
        state.s123 = state.s125 ^ state.s123;
        state.s123 = state.s17 & ~state.s123;
        state.s123 = state.s91 ^ state.s123;
        // s39's only update, so every earlier read of s39 saw the incoming word. The statements
        // that follow derive s39 & ~s31, s31 ^ s39 and s39 & s31 from it.
        state.s39 = state.s123 ^ state.s39;
        state.s123 = state.s39 & ~state.s31;
        state.s91 = state.s31 ^ state.s39;
        state.s125 = state.s39 & ~state.s31;
        state.s118 = state.s39 & state.s31;
        state.s48 = state.s39 & state.s31;
        // Final statement: s67 becomes (s16 | s114) ^ s97, with s114 = s135 & ~s26 and s97 = s135
        // ^ s26. This and every other register left here is what the next transform call, or any
        // other holder of the state, reads.
        state.s67 = state.s16 | state.s114;
        state.s67 = state.s97 ^ state.s67;
    }
}
