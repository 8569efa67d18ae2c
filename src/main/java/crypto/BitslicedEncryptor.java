/*
 * Runs one fixed, straight-line piece of a bitsliced Boolean circuit over the named wire fields of
 * a shared CipherState. The single transform method ignores its byte arrays and instead reads and
 * overwrites wires in place. It uses only AND, OR, XOR and AND-NOT, so each bit position of a wire
 * is evaluated on its own, with no carries between positions. Many wires serve as scratch
 * registers that are reassigned several times, while a recurring step of the form X = t ^ X folds
 * a finished term into a longer-lived wire. Later steps read values that earlier ones wrote, so
 * the order of the statements is the computation itself, and any code holding the same CipherState
 * sees each update as soon as it is made.
 */
package crypto;

/**
 * Evaluates one unrolled stretch of a bitsliced Boolean circuit on the wires of the shared state.
 * The block arguments are not read or written here; all work happens on the state's wires.
 */
final class BitslicedEncryptor implements BlockTransform {
	/**
	 * The only state this object holds. The transform writes straight into its wire fields rather
	 * than into locals, so a caller that shares this CipherState with other objects must order
	 * their calls, since each call consumes the wire values the previous one left behind.
	 */
	private final CipherState state;

	/**
	 * The state is not checked for null. A null state shows up as a NullPointerException on the
	 * first transform call.
	 */
	BitslicedEncryptor(final CipherState state) {
		// Keeps the caller's reference, so this encryptor and whoever built the state work on one
		// and the same object.
		this.state = state;
	}

	/**
	 * Its whole effect is a side effect on state: neither byte array is dereferenced, so either
	 * may be null or of any length without error. Every step is a bitwise AND, OR, XOR or AND-NOT
	 * of two wires, so nothing can overflow or throw once the state is non-null, and a state whose
	 * wires are all zero stays all zero. A second call does not repeat the first, because many
	 * inputs read here are wires this call has itself overwritten.
	 */
	@Override
	public final void transform(final byte[] input, final byte[] output) {
		// wire160 is scratch here: it becomes wire120 ^ wire160 ^ wire24 and is then XORed into
		// wire148. This reads the incoming wire120 and wire160, and both are reassigned a few
		// steps later, so these lines cannot move below those reassignments.
		state.wire160 = state.wire120 ^ state.wire160;
		state.wire160 = state.wire160 ^ state.wire24;
		state.wire148 = state.wire160 ^ state.wire148;
		// wire121 becomes wire150 ^ (wire24 & wire121). It must read wire150 before the next group
		// reuses wire150 as scratch for wire6 ^ wire55. The result is kept and read again when
		// wire73 and wire151 are built.
		state.wire121 = state.wire24 & state.wire121;
		state.wire121 = state.wire150 ^ state.wire121;

		// From here wire150 holds wire6 ^ wire55 and wire160 holds that value ^ wire39. Both serve
		// the next several groups, and wire160 is read again when wire135 and wire154 are formed.
		state.wire150 = state.wire6 ^ state.wire55;
		state.wire160 = state.wire150 ^ state.wire39;
		// (wire39 | wire150) ^ wire150 equals wire39 & ~wire150. With wire39 = 1 and wire150 = 0
		// it gives 1 ^ 0 = 1; with both 1 it gives 1 ^ 1 = 0. That term is XORed into wire73.
		state.wire120 = state.wire39 | state.wire150;
		state.wire120 = state.wire150 ^ state.wire120;
		state.wire73 = state.wire120 ^ state.wire73;

		// The OR is computed again because wire120 was overwritten just above. Masked by ~wire63
		// and mixed with wire155, it is folded into wire145, which stays untouched until the chain
		// feeding wire17 reads it.
		state.wire120 = state.wire39 | state.wire150;
		state.wire120 = state.wire120 & (~state.wire63);
		state.wire120 = state.wire155 ^ state.wire120;
		state.wire145 = state.wire120 ^ state.wire145;

		// Nested chain: wire120 = wire73 ^ (wire47 | (wire138 ^ (wire63 | (wire55 ^ (wire6 &
		// ~wire39))))). The wire73 read at the end is the value updated just above, and the result
		// waits in wire120 until it is merged into wire60.
		state.wire120 = state.wire6 & (~state.wire39);
		state.wire120 = state.wire55 ^ state.wire120;
		state.wire120 = state.wire63 | state.wire120;
		state.wire120 = state.wire138 ^ state.wire120;
		state.wire120 = state.wire47 | state.wire120;
		state.wire120 = state.wire73 ^ state.wire120;

		// wire73 is free to reuse here. It becomes wire121 ^ (wire63 & ~(wire147 ^ ((wire6 ^
		// wire22) & wire24))), using wire121 from the first group and the incoming wire147, which
		// is overwritten right after. The sum is folded into wire99.
		state.wire73 = state.wire6 ^ state.wire22;
		state.wire73 = state.wire73 & state.wire24;
		state.wire73 = state.wire147 ^ state.wire73;
		state.wire73 = state.wire63 & (~state.wire73);
		state.wire73 = state.wire121 ^ state.wire73;
		state.wire99 = state.wire73 ^ state.wire99;

		// wire99 has just been updated and is now folded into wire26, so these two XORs must stay
		// in this order. Afterwards wire99 and wire73 are recycled as wire26 & ~wire42 and wire42
		// | wire26, values that the wire15 group reads and extends.
		state.wire26 = state.wire99 ^ state.wire26;
		state.wire99 = state.wire26 & (~state.wire42);
		state.wire73 = state.wire42 | state.wire26;

		// wire147 = wire55 & wire6 is shared by several later groups. wire138 becomes ~wire47 &
		// (wire141 ^ (wire147 & wire63)) and is held until it is merged with wire150. wire135
		// absorbs wire147 and then feeds wire70, which is ORed with wire47 and held for the wire11
		// chain.
		state.wire147 = state.wire55 & state.wire6;
		state.wire138 = state.wire147 & state.wire63;
		state.wire138 = state.wire141 ^ state.wire138;
		state.wire138 = state.wire138 & (~state.wire47);
		state.wire135 = state.wire147 ^ state.wire135;
		state.wire70 = state.wire135 ^ state.wire70;
		state.wire70 = state.wire47 | state.wire70;

		// The folded wire135 has been consumed, so it is reused for wire160 ^ (wire63 | (wire150 ^
		// (wire147 & ~wire39))). wire85 then absorbs it, is ORed with wire31 and mixed with
		// wire72.
		state.wire135 = state.wire147 & (~state.wire39);
		state.wire135 = state.wire150 ^ state.wire135;
		state.wire135 = state.wire63 | state.wire135;
		state.wire135 = state.wire160 ^ state.wire135;
		state.wire85 = state.wire135 ^ state.wire85;
		state.wire85 = state.wire85 | state.wire31;
		state.wire85 = state.wire72 ^ state.wire85;

		// Once wire58 takes the result, wire85 and wire72 become wire42 & ~wire58 and wire26 &
		// ~wire58. Both values are carried forward and XORed with further terms in the wire15
		// group.
		state.wire58 = state.wire85 ^ state.wire58;
		state.wire85 = state.wire42 & (~state.wire58);
		state.wire72 = state.wire26 & (~state.wire58);

		// The old wire91 is read here, before the next lines overwrite it. wire147 ^ (wire147 &
		// ~wire39) equals wire147 & wire39: with wire147 = 1 and wire39 = 0 it is 1 ^ 1 = 0, and
		// with both 1 it is 1 ^ 0 = 1.
		state.wire135 = state.wire39 | state.wire147;
		state.wire135 = state.wire91 ^ state.wire135;
		state.wire91 = state.wire147 & (~state.wire39);
		state.wire91 = state.wire147 ^ state.wire91;
		// wire150 = wire89 ^ (wire91 & ~wire63) uses the incoming wire89 before it is reassigned
		// below. The result is merged with the held wire138 and ORed with wire31.
		state.wire150 = state.wire91 & (~state.wire63);
		state.wire150 = state.wire89 ^ state.wire150;
		state.wire138 = state.wire150 ^ state.wire138;
		state.wire138 = state.wire138 | state.wire31;

		// wire120 from the long chain above and wire138 are folded into wire60, the selector for
		// the many groups that follow. wire138 and wire120 are then recycled as wire8 & wire60 and
		// wire8 & ~wire60.
		state.wire138 = state.wire120 ^ state.wire138;
		state.wire60 = state.wire138 ^ state.wire60;
		state.wire138 = state.wire8 & state.wire60;
		state.wire120 = state.wire8 & (~state.wire60);

		// wire8 & ~wire60 & wire7 can only be 1 where wire60 is 0, so the XOR acts as an OR and
		// the result is wire60 | (wire8 & wire7). For wire60 = 0, wire8 = 1 and wire7 = 1 it gives
		// 0 ^ 1 = 1.
		state.wire120 = state.wire120 & state.wire7;
		state.wire120 = state.wire60 ^ state.wire120;
		// wire111 absorbs wire60 here and is read once, in the wire141 step, before it is reused
		// for wire38 | wire60.
		state.wire111 = state.wire60 ^ state.wire111;

		// wire89 keeps wire8 & wire60 & ~wire38 for the wire30 step. wire150 takes the same value
		// again, is XORed with wire60 and folded into wire161.
		state.wire150 = state.wire60 & (~state.wire38);
		state.wire89 = state.wire8 & state.wire150;
		state.wire150 = state.wire8 & state.wire150;
		state.wire150 = state.wire60 ^ state.wire150;
		state.wire161 = state.wire150 ^ state.wire161;

		// wire150 is reworked to wire60 ^ (wire150 & ~wire7) and held for the final mix with
		// wire83. wire141 starts as wire38 & ~wire60.
		state.wire150 = state.wire150 & (~state.wire7);
		state.wire150 = state.wire60 ^ state.wire150;
		state.wire141 = state.wire38 & (~state.wire60);

		// wire141 ^ (wire8 & wire141) equals wire141 & ~wire8, so wire155 ends as wire38 & ~wire60
		// & ~wire8 & ~wire7. Example: wire38 = 1 with the other three 0 gives 1, and setting any
		// of the others gives 0.
		state.wire155 = state.wire8 & state.wire141;
		state.wire155 = state.wire141 ^ state.wire155;
		state.wire155 = state.wire155 & (~state.wire7);

		// Still using wire141 = wire38 & ~wire60, this step turns it into wire111 ^ (wire7 &
		// ~(wire8 & wire141)), where wire111 is the value that absorbed wire60 above.
		state.wire141 = state.wire8 & state.wire141;
		state.wire141 = state.wire7 & (~state.wire141);
		state.wire141 = state.wire111 ^ state.wire141;

		// wire111 is reused as wire38 | wire60. wire106 = wire8 & ~wire111 is held for the later
		// wire111 update. wire138, still wire8 & wire60, becomes wire7 & ~(wire111 ^ wire138).
		state.wire111 = state.wire38 | state.wire60;
		state.wire106 = state.wire8 & (~state.wire111);
		state.wire138 = state.wire111 ^ state.wire138;
		state.wire138 = state.wire7 & (~state.wire138);

		// Because wire111 is wire38 | wire60, wire111 & ~wire60 is wire38 & ~wire60 here. The
		// result, wire132 = wire111 ^ (wire8 & ~(wire38 & ~wire60)), waits for the wire30 step.
		state.wire132 = state.wire111 & (~state.wire60);
		state.wire132 = state.wire8 & (~state.wire132);
		state.wire132 = state.wire111 ^ state.wire132;

		// wire111 changes meaning again, to wire38 & wire60, and wire108 = wire60 & ~wire111
		// simplifies to wire60 & ~wire38.
		state.wire111 = state.wire38 & state.wire60;
		state.wire97 = state.wire111 ^ state.wire8;
		state.wire97 = state.wire7 | state.wire97;
		state.wire108 = state.wire60 & (~state.wire111);

		// wire66 must take wire110 & wire7 before wire110 is ORed with wire7. The incoming wire159
		// is read here and in the wire92 step, both before wire159 is reassigned to wire38 ^
		// wire60.
		state.wire110 = state.wire8 & (~state.wire108);
		state.wire66 = state.wire110 & state.wire7;
		state.wire110 = state.wire7 | state.wire110;
		state.wire110 = state.wire159 ^ state.wire110;

		// wire108 = wire111 ^ (wire8 & ~wire108) uses the wire60 & ~wire38 value as its mask, and
		// the result then joins wire97.
		state.wire108 = state.wire8 & (~state.wire108);
		state.wire108 = state.wire111 ^ state.wire108;
		state.wire97 = state.wire108 ^ state.wire97;

		state.wire92 = state.wire111 ^ state.wire92;
		state.wire92 = state.wire7 & state.wire92;
		state.wire92 = state.wire159 ^ state.wire92;

		// wire159 becomes wire38 ^ wire60. wire136 = wire111 ^ (wire8 & ~wire159) is merged into
		// wire138, and wire159 ^ wire8 is folded into wire66.
		state.wire159 = state.wire38 ^ state.wire60;
		state.wire136 = state.wire8 & (~state.wire159);
		state.wire136 = state.wire111 ^ state.wire136;
		state.wire138 = state.wire136 ^ state.wire138;

		state.wire159 = state.wire159 ^ state.wire8;
		state.wire66 = state.wire159 ^ state.wire66;

		// This chain reads wire91 = wire147 & wire39 and the wire145 folded earlier. Its result
		// goes into wire17, which later masks terms built from wire16 and wire34.
		state.wire157 = state.wire91 ^ state.wire157;
		state.wire157 = state.wire47 | state.wire157;
		state.wire157 = state.wire109 ^ state.wire157;
		state.wire157 = state.wire157 & (~state.wire31);
		state.wire157 = state.wire145 ^ state.wire157;
		state.wire17 = state.wire157 ^ state.wire17;

		// wire147 is still wire55 & wire6, so wire55 & ~wire147 equals wire55 & ~wire6. The
		// incoming wire154 is read before it is reused, and wire160 is read here for the last time
		// before it is reassigned.
		state.wire147 = state.wire55 & (~state.wire147);
		state.wire147 = state.wire39 | state.wire147;
		state.wire147 = state.wire154 ^ state.wire147;
		state.wire154 = state.wire63 & (~state.wire147);
		state.wire154 = state.wire160 ^ state.wire154;
		state.wire64 = state.wire154 ^ state.wire64;

		// This wire147 result and the held wire70 are combined with wire31 and wire64 and folded
		// into wire11, which drives the next group.
		state.wire147 = state.wire147 & (~state.wire63);
		state.wire147 = state.wire135 ^ state.wire147;
		state.wire70 = state.wire147 ^ state.wire70;
		state.wire70 = state.wire70 & (~state.wire31);
		state.wire70 = state.wire64 ^ state.wire70;
		state.wire11 = state.wire70 ^ state.wire11;

		// Each product of wire11 and wire32 is stored under several names: wire64, wire154 and
		// wire157 all get wire11 & wire32, and wire147 and wire135 both get wire64 & ~wire20. Each
		// copy later absorbs a different term.
		state.wire70 = state.wire11 & (~state.wire32);

		state.wire64 = state.wire11 & state.wire32;
		state.wire147 = state.wire64 & (~state.wire20);
		state.wire135 = state.wire64 & (~state.wire20);

		state.wire154 = state.wire11 & state.wire32;
		// wire32 ^ (wire11 & ~wire32) equals wire11 | wire32. wire11 = 1 with wire32 = 0 gives 0 ^
		// 1 = 1, and wire11 = 0 with wire32 = 1 gives 1 ^ 0 = 1.
		state.wire160 = state.wire11 & (~state.wire32);
		state.wire160 = state.wire32 ^ state.wire160;
		state.wire157 = state.wire11 & state.wire32;
		state.wire145 = state.wire11 & (~state.wire32);

		// wire109 = wire5 & ~wire6 is read here and again when it is folded into wire67, so it
		// must not be overwritten in between.
		state.wire109 = state.wire5 & (~state.wire6);
		state.wire126 = state.wire109 ^ state.wire126;
		state.wire126 = state.wire126 & (~state.wire63);
		state.wire126 = state.wire121 ^ state.wire126;
		state.wire151 = state.wire126 ^ state.wire151;

		// wire30 takes the new wire151, and the pairs held since the wire60 group are now resolved
		// by it. wire89, wire132 and wire155 each become their held partner XOR (wire30 | itself).
		state.wire30 = state.wire151 ^ state.wire30;
		state.wire89 = state.wire30 | state.wire89;
		state.wire89 = state.wire120 ^ state.wire89;
		state.wire132 = state.wire30 | state.wire132;
		state.wire132 = state.wire108 ^ state.wire132;

		state.wire155 = state.wire30 | state.wire155;
		state.wire155 = state.wire97 ^ state.wire155;
		state.wire143 = state.wire30 ^ state.wire143;
		// wire97 is free once wire155 has read it. With wire97 = wire25 | wire30, wire97 & ~wire30
		// gives wire108 = wire25 & ~wire30.
		state.wire97 = state.wire25 | state.wire30;
		state.wire108 = state.wire97 & (~state.wire30);

		// wire97 ^ (wire54 & ~wire97) equals wire97 | wire54, so wire151 = wire25 | wire30 |
		// wire54. For wire97 = 0 and wire54 = 1 it gives 0 ^ 1 = 1.
		state.wire120 = state.wire54 & (~state.wire108);
		state.wire120 = state.wire25 ^ state.wire120;
		state.wire151 = state.wire54 & (~state.wire97);
		state.wire151 = state.wire97 ^ state.wire151;
		state.wire126 = state.wire54 & (~state.wire97);
		state.wire121 = state.wire25 & state.wire30;

		// Several wires get wire54 & wire121 (with wire121 = wire25 & wire30), and some are then
		// XORed with wire25 or wire30, so each can later absorb its own term.
		state.wire91 = state.wire54 & state.wire121;
		state.wire91 = state.wire25 ^ state.wire91;
		state.wire159 = state.wire54 & state.wire121;
		state.wire136 = state.wire54 & state.wire121;
		state.wire136 = state.wire30 ^ state.wire136;

		// wire81 = wire25 & ~wire30 is ANDed with wire54 into wire119, wire87, wire96 and wire163.
		// Only after all of these is wire81 itself overwritten with that product.
		state.wire81 = state.wire25 & (~state.wire30);
		state.wire126 = state.wire81 ^ state.wire126;
		state.wire119 = state.wire54 & state.wire81;
		state.wire77 = state.wire81 ^ state.wire54;
		state.wire87 = state.wire54 & state.wire81;

		state.wire87 = state.wire30 ^ state.wire87;
		state.wire96 = state.wire54 & state.wire81;
		state.wire163 = state.wire54 & state.wire81;
		state.wire163 = state.wire121 ^ state.wire163;
		state.wire81 = state.wire54 & state.wire81;
		// wire111 is still wire38 & wire60 here. Masked by ~wire30 and XORed with wire106, it is
		// ready for the wire21 selection. wire106 is then recycled as wire121 ^ (wire54 & wire30).
		state.wire111 = state.wire111 & (~state.wire30);

		state.wire111 = state.wire106 ^ state.wire111;
		state.wire106 = state.wire54 & state.wire30;
		state.wire106 = state.wire121 ^ state.wire106;
		// wire164 = wire30 & ~wire25 first completes wire119 and is then narrowed to wire54 &
		// wire164.
		state.wire164 = state.wire30 & (~state.wire25);
		state.wire119 = state.wire164 ^ state.wire119;

		state.wire164 = state.wire54 & state.wire164;
		state.wire138 = state.wire30 | state.wire138;
		state.wire138 = state.wire141 ^ state.wire138;
		state.wire141 = state.wire54 & state.wire30;
		state.wire141 = state.wire25 ^ state.wire141;

		// The wire110 update reads wire66 before wire66 is reassigned to wire25 ^ wire30, so these
		// lines must stay in this order.
		state.wire161 = state.wire161 & (~state.wire30);
		state.wire161 = state.wire92 ^ state.wire161;
		state.wire110 = state.wire110 & (~state.wire30);
		state.wire110 = state.wire66 ^ state.wire110;
		state.wire66 = state.wire25 ^ state.wire30;

		// wire92 must take wire54 & ~wire66 before wire66 is overwritten with wire25 ^ (wire54 &
		// ~(wire25 ^ wire30)).
		state.wire92 = state.wire54 & (~state.wire66);
		state.wire164 = state.wire66 ^ state.wire164;
		state.wire96 = state.wire66 ^ state.wire96;
		state.wire66 = state.wire54 & (~state.wire66);
		state.wire66 = state.wire25 ^ state.wire66;

		state.wire150 = state.wire150 & (~state.wire30);
		state.wire150 = state.wire83 ^ state.wire150;
		// wire67 and then wire122 absorb wire109. The complement of the result is ANDed with
		// wire33, mixed with wire10 and folded into wire40.
		state.wire67 = state.wire109 ^ state.wire67;

		state.wire122 = state.wire67 ^ state.wire122;
		state.wire95 = state.wire122 ^ state.wire95;
		state.wire95 = state.wire33 & (~state.wire95);
		state.wire95 = state.wire10 ^ state.wire95;
		state.wire40 = state.wire95 ^ state.wire40;

		// wire10 has been read above, so it can now be recycled. wire95 and wire10 both get wire20
		// & ~wire40, and wire122 and wire67 both get wire40 | wire20, because each copy is XORed
		// with a different wire16 term later.
		state.wire95 = state.wire20 & (~state.wire40);
		state.wire10 = state.wire20 & (~state.wire40);
		state.wire122 = state.wire40 | state.wire20;
		state.wire67 = state.wire40 | state.wire20;
		// wire6 ^ (wire22 | wire6) equals wire22 & ~wire6. With wire22 = 1 and wire6 = 0 it is 0 ^
		// 1 = 1; with both 1 it is 1 ^ 1 = 0.
		state.wire109 = state.wire22 | state.wire6;

		state.wire109 = state.wire6 ^ state.wire109;
		state.wire109 = state.wire109 & state.wire24;
		state.wire109 = state.wire156 ^ state.wire109;
		state.wire90 = state.wire109 ^ state.wire90;
		// The masked term is mixed with wire148, which absorbed wire160 in the first group, and
		// folded into wire18, the mask used in the wire15 group.
		state.wire90 = state.wire33 & (~state.wire90);

		state.wire90 = state.wire148 ^ state.wire90;
		state.wire18 = state.wire90 ^ state.wire18;
		// wire104 and wire80 are chained into wire37, which then selects among many wires in turn.
		state.wire104 = state.wire104 & (~state.wire16);
		state.wire104 = state.wire139 ^ state.wire104;
		state.wire80 = state.wire104 ^ state.wire80;

		state.wire80 = state.wire56 | state.wire80;
		state.wire80 = state.wire124 ^ state.wire80;
		state.wire37 = state.wire80 ^ state.wire37;
		// Each wire in this run becomes its partner XOR (wire37 AND that wire, or wire37 AND NOT
		// it). The result is then ORed with wire61 or wire130, or masked by ~wire61, and every
		// partner is read before it is reused.
		state.wire68 = state.wire37 & state.wire68;
		state.wire68 = state.wire1 ^ state.wire68;

		state.wire68 = state.wire68 | state.wire61;
		// wire1 reads the incoming wire75, and wire75 is rebuilt from the same product further
		// down, so wire1 must be formed first.
		state.wire1 = state.wire37 & state.wire75;
		state.wire1 = state.wire65 ^ state.wire1;
		state.wire1 = state.wire130 | state.wire1;

		state.wire140 = state.wire37 & state.wire140;
		state.wire140 = state.wire94 ^ state.wire140;
		state.wire78 = state.wire37 & (~state.wire78);
		state.wire78 = state.wire128 ^ state.wire78;
		state.wire74 = state.wire37 & state.wire74;

		state.wire74 = state.wire76 ^ state.wire74;
		state.wire74 = state.wire74 | state.wire61;
		// wire118 is read only as a mask here. It is updated from wire37 later, after wire76 has
		// taken this term and merged it into wire1.
		state.wire76 = state.wire37 & (~state.wire118);
		state.wire76 = state.wire79 ^ state.wire76;
		state.wire1 = state.wire76 ^ state.wire1;

		state.wire75 = state.wire37 & state.wire75;
		state.wire75 = state.wire144 ^ state.wire75;
		state.wire75 = state.wire130 | state.wire75;
		state.wire125 = state.wire37 & state.wire125;
		state.wire125 = state.wire71 ^ state.wire125;

		state.wire125 = state.wire125 & (~state.wire61);
		state.wire84 = state.wire37 & (~state.wire84);
		state.wire84 = state.wire69 ^ state.wire84;
		// wire84 and the ORed wire68 are summed into wire12, the last input the wire11 and wire32
		// group needs.
		state.wire68 = state.wire84 ^ state.wire68;
		state.wire12 = state.wire68 ^ state.wire12;

		// From here wire11, wire12, wire32, wire20 and wire25 produce a set of terms that wait for
		// wire62 to select among them. wire68 starts as wire32 & wire12.
		state.wire68 = state.wire32 & state.wire12;
		state.wire157 = state.wire68 ^ state.wire157;
		state.wire157 = state.wire20 | state.wire157;
		state.wire84 = state.wire32 & (~state.wire68);
		state.wire84 = state.wire11 & (~state.wire84);

		state.wire84 = state.wire68 ^ state.wire84;
		state.wire69 = state.wire11 & state.wire68;
		state.wire71 = state.wire11 & state.wire12;
		state.wire144 = state.wire71 & (~state.wire20);
		state.wire144 = state.wire160 ^ state.wire144;

		state.wire71 = state.wire20 | state.wire71;
		state.wire76 = state.wire32 & (~state.wire12);
		state.wire76 = state.wire76 ^ state.wire11;
		state.wire135 = state.wire76 ^ state.wire135;
		state.wire135 = state.wire135 & (~state.wire25);

		state.wire79 = state.wire12 & (~state.wire32);
		state.wire128 = state.wire11 & state.wire79;
		state.wire128 = state.wire68 ^ state.wire128;
		state.wire128 = state.wire20 | state.wire128;
		state.wire128 = state.wire84 ^ state.wire128;

		state.wire154 = state.wire79 ^ state.wire154;
		state.wire84 = state.wire154 & (~state.wire20);
		state.wire84 = state.wire70 ^ state.wire84;
		state.wire84 = state.wire84 & (~state.wire25);
		state.wire84 = state.wire144 ^ state.wire84;

		state.wire154 = state.wire20 & (~state.wire154);
		state.wire154 = state.wire70 ^ state.wire154;
		state.wire154 = state.wire25 | state.wire154;
		state.wire144 = state.wire79 & (~state.wire25);
		state.wire79 = state.wire79 | state.wire20;

		// wire68 is reused as wire12 | wire32. wire94 and the folded wire157 read it before wire94
		// is narrowed to wire68 & ~wire32.
		state.wire68 = state.wire12 | state.wire32;
		state.wire94 = state.wire68 ^ state.wire11;
		state.wire157 = state.wire94 ^ state.wire157;
		state.wire94 = state.wire68 & (~state.wire32);
		state.wire145 = state.wire94 ^ state.wire145;

		state.wire65 = state.wire145 | state.wire20;
		state.wire65 = state.wire64 ^ state.wire65;
		state.wire65 = state.wire65 & (~state.wire25);
		state.wire145 = state.wire145 | state.wire20;
		state.wire145 = state.wire76 ^ state.wire145;

		state.wire154 = state.wire145 ^ state.wire154;
		// wire68 ^ (wire11 & ~wire68) equals wire11 | wire12 | wire32, because wire68 is wire12 |
		// wire32. The complement of that term is ANDed with wire20 and merged with wire160, which
		// still holds wire11 | wire32.
		state.wire145 = state.wire11 & (~state.wire68);
		state.wire145 = state.wire68 ^ state.wire145;
		state.wire145 = state.wire20 & (~state.wire145);
		state.wire145 = state.wire160 ^ state.wire145;
		state.wire144 = state.wire145 ^ state.wire144;

		// wire145 = wire12 ^ wire32 closes the group. It feeds wire160, wire71, wire147 and
		// wire69.
		state.wire145 = state.wire12 ^ state.wire32;
		state.wire160 = state.wire11 & state.wire145;
		state.wire160 = state.wire94 ^ state.wire160;
		state.wire79 = state.wire160 ^ state.wire79;
		state.wire79 = state.wire79 & (~state.wire25);

		state.wire79 = state.wire128 ^ state.wire79;
		state.wire71 = state.wire145 ^ state.wire71;
		state.wire135 = state.wire71 ^ state.wire135;
		state.wire147 = state.wire145 ^ state.wire147;
		state.wire147 = state.wire25 | state.wire147;

		state.wire147 = state.wire157 ^ state.wire147;
		state.wire69 = state.wire145 ^ state.wire69;
		state.wire69 = state.wire20 & state.wire69;
		state.wire69 = state.wire70 ^ state.wire69;
		state.wire65 = state.wire69 ^ state.wire65;

		// More wire37 selections follow: wire115 joins wire75, wire118 is ORed with wire130, and
		// the wire107 chain is masked by ~wire61 and combined with wire78.
		state.wire115 = state.wire37 & state.wire115;
		state.wire115 = state.wire131 ^ state.wire115;
		state.wire75 = state.wire115 ^ state.wire75;
		state.wire118 = state.wire37 & (~state.wire118);
		state.wire118 = state.wire133 ^ state.wire118;

		state.wire118 = state.wire118 | state.wire130;
		state.wire107 = state.wire37 & (~state.wire107);
		state.wire107 = state.wire114 ^ state.wire107;
		state.wire107 = state.wire107 & (~state.wire61);
		state.wire107 = state.wire78 ^ state.wire107;

		// wire21 takes the wire107 sum and at once selects between the held pairs. Each output
		// gets its partner XOR (wire21 AND, or AND-NOT, a held term), which gives wire29, wire33,
		// wire51 and wire55 in turn.
		state.wire21 = state.wire107 ^ state.wire21;
		state.wire111 = state.wire21 & (~state.wire111);
		state.wire111 = state.wire110 ^ state.wire111;
		state.wire29 = state.wire111 ^ state.wire29;
		state.wire89 = state.wire89 & state.wire21;

		state.wire89 = state.wire150 ^ state.wire89;
		state.wire33 = state.wire89 ^ state.wire33;
		state.wire132 = state.wire21 & (~state.wire132);
		state.wire132 = state.wire138 ^ state.wire132;
		state.wire51 = state.wire132 ^ state.wire51;

		state.wire161 = state.wire21 & (~state.wire161);
		state.wire161 = state.wire155 ^ state.wire161;
		state.wire55 = state.wire161 ^ state.wire55;
		state.wire117 = state.wire37 & (~state.wire117);
		state.wire117 = state.wire142 ^ state.wire117;

		// wire118 absorbs wire117. The pair wire75 and wire118 is used twice: here through wire59
		// & wire118 into wire62, and later through wire118 | wire59 into wire52.
		state.wire118 = state.wire117 ^ state.wire118;
		state.wire117 = state.wire59 & state.wire118;
		state.wire117 = state.wire75 ^ state.wire117;
		state.wire62 = state.wire117 ^ state.wire62;
		// From here wire62 masks or is ORed into each term, and wire38 and wire46 add an outer AND
		// or OR, before the sums are folded into wire14, wire5, wire27, wire41 and wire61.
		state.wire117 = state.wire163 & (~state.wire62);

		state.wire117 = state.wire66 ^ state.wire117;
		state.wire117 = state.wire38 & (~state.wire117);
		state.wire66 = state.wire120 & (~state.wire62);
		state.wire66 = state.wire136 ^ state.wire66;
		state.wire97 = state.wire97 & (~state.wire62);

		state.wire97 = state.wire91 ^ state.wire97;
		state.wire97 = state.wire38 & (~state.wire97);
		state.wire87 = state.wire87 & (~state.wire62);
		state.wire87 = state.wire120 ^ state.wire87;
		state.wire91 = state.wire62 & (~state.wire119);

		state.wire91 = state.wire121 ^ state.wire91;
		state.wire151 = state.wire151 & (~state.wire62);
		state.wire151 = state.wire30 ^ state.wire151;
		state.wire97 = state.wire151 ^ state.wire97;
		state.wire97 = state.wire46 | state.wire97;

		state.wire151 = state.wire120 & (~state.wire62);
		state.wire151 = state.wire163 ^ state.wire151;
		state.wire151 = state.wire38 & state.wire151;
		state.wire141 = state.wire62 | state.wire141;
		state.wire141 = state.wire77 ^ state.wire141;

		state.wire151 = state.wire141 ^ state.wire151;
		state.wire97 = state.wire151 ^ state.wire97;
		state.wire14 = state.wire97 ^ state.wire14;
		state.wire65 = state.wire65 & (~state.wire62);
		state.wire65 = state.wire154 ^ state.wire65;

		// wire31 takes its update and at once joins wire55 in a set of pairwise terms (OR, AND,
		// XOR and AND-NOTs) that the wire39 group reads much later.
		state.wire31 = state.wire65 ^ state.wire31;
		state.wire65 = state.wire31 | state.wire55;
		state.wire97 = state.wire65 & (~state.wire55);
		state.wire151 = state.wire55 & state.wire31;
		state.wire141 = state.wire55 & (~state.wire151);

		state.wire77 = state.wire31 & (~state.wire55);
		state.wire136 = state.wire31 ^ state.wire55;
		state.wire142 = state.wire55 & (~state.wire31);
		state.wire96 = state.wire96 & (~state.wire62);
		state.wire96 = state.wire108 ^ state.wire96;

		state.wire108 = state.wire62 | state.wire164;
		state.wire108 = state.wire126 ^ state.wire108;
		state.wire108 = state.wire38 & (~state.wire108);
		state.wire108 = state.wire87 ^ state.wire108;
		state.wire84 = state.wire62 | state.wire84;

		state.wire84 = state.wire135 ^ state.wire84;
		state.wire84 = state.wire84 ^ state.wire130;
		state.wire135 = state.wire62 & (~state.wire25);
		state.wire135 = state.wire163 ^ state.wire135;
		state.wire135 = state.wire38 & state.wire135;

		state.wire135 = state.wire91 ^ state.wire135;
		state.wire135 = state.wire46 | state.wire135;
		state.wire135 = state.wire108 ^ state.wire135;
		state.wire5 = state.wire135 ^ state.wire5;
		state.wire159 = state.wire159 & (~state.wire62);

		state.wire159 = state.wire81 ^ state.wire159;
		state.wire159 = state.wire38 & (~state.wire159);
		state.wire159 = state.wire66 ^ state.wire159;
		state.wire106 = state.wire62 | state.wire106;
		state.wire106 = state.wire119 ^ state.wire106;

		state.wire117 = state.wire106 ^ state.wire117;
		state.wire79 = state.wire62 & (~state.wire79);
		state.wire79 = state.wire154 ^ state.wire79;
		state.wire27 = state.wire79 ^ state.wire27;
		state.wire79 = state.wire25 & (~state.wire62);

		state.wire79 = state.wire143 ^ state.wire79;
		state.wire79 = state.wire38 & (~state.wire79);
		state.wire144 = state.wire144 & (~state.wire62);
		state.wire144 = state.wire147 ^ state.wire144;
		state.wire41 = state.wire144 ^ state.wire41;

		// After wire41 is updated, products of wire33 and wire41 are stored under several names,
		// so later steps can extend each one separately.
		state.wire144 = state.wire33 & state.wire41;
		state.wire147 = state.wire33 & state.wire41;
		state.wire143 = state.wire33 & (~state.wire41);
		state.wire154 = state.wire33 & state.wire41;
		state.wire106 = state.wire33 & (~state.wire41);

		state.wire106 = state.wire41 ^ state.wire106;
		state.wire119 = state.wire33 & state.wire41;
		state.wire66 = state.wire33 & state.wire41;
		state.wire120 = state.wire62 | state.wire120;
		state.wire120 = state.wire92 ^ state.wire120;

		state.wire79 = state.wire120 ^ state.wire79;
		state.wire79 = state.wire79 & (~state.wire46);
		state.wire79 = state.wire159 ^ state.wire79;
		// wire61 takes the selected sum. wire79 is then reused as wire61 ^ wire31 and is masked by
		// ~wire9 once wire9 is ready.
		state.wire61 = state.wire79 ^ state.wire61;
		state.wire79 = state.wire61 ^ state.wire31;

		// wire121 is rebuilt from the wire62 and wire38 selections and XORed with wire59, which is
		// not itself updated here. The result stays in wire121 and serves as a mask in the wire43
		// group.
		state.wire121 = state.wire62 | state.wire121;
		state.wire121 = state.wire164 ^ state.wire121;
		state.wire121 = state.wire38 & (~state.wire121);
		state.wire121 = state.wire96 ^ state.wire121;
		state.wire121 = state.wire46 | state.wire121;

		state.wire121 = state.wire117 ^ state.wire121;
		state.wire121 = state.wire121 ^ state.wire59;
		// The same wire75 and wire118 pair used for wire62 is combined here through OR with
		// wire59, and the sum goes into wire52.
		state.wire118 = state.wire118 | state.wire59;
		state.wire118 = state.wire75 ^ state.wire118;
		state.wire52 = state.wire118 ^ state.wire52;

		// wire28, wire52, wire36 and wire44 form the terms of this group, and wire8 and wire60 act
		// as outer masks. The sums are folded into wire2, wire4, wire9 and wire22.
		state.wire118 = state.wire28 | state.wire52;
		state.wire118 = state.wire36 & (~state.wire118);
		state.wire118 = state.wire52 ^ state.wire118;
		// wire75 = wire52 & ~wire28, so wire117 = wire52 & ~wire75 reduces to wire52 & wire28. For
		// wire52 = 1 and wire28 = 1 it is 1 & ~0 = 1.
		state.wire75 = state.wire52 & (~state.wire28);
		state.wire117 = state.wire52 & (~state.wire75);

		state.wire96 = state.wire44 | state.wire117;
		state.wire164 = state.wire36 & state.wire75;
		state.wire164 = state.wire75 ^ state.wire164;
		state.wire152 = state.wire75 ^ state.wire152;
		state.wire152 = state.wire152 & (~state.wire44);

		state.wire152 = state.wire123 ^ state.wire152;
		// wire8 is read as a mask in this group while it still holds its incoming value; it is
		// updated only near the end of the method.
		state.wire152 = state.wire8 & state.wire152;
		state.wire159 = state.wire36 & state.wire75;
		state.wire129 = state.wire75 ^ state.wire129;
		state.wire152 = state.wire129 ^ state.wire152;

		state.wire152 = state.wire152 & (~state.wire60);
		state.wire129 = state.wire36 & (~state.wire52);
		state.wire102 = state.wire52 ^ state.wire102;
		state.wire102 = state.wire102 & (~state.wire44);
		state.wire102 = state.wire52 ^ state.wire102;

		state.wire102 = state.wire8 & state.wire102;
		state.wire102 = state.wire118 ^ state.wire102;
		state.wire102 = state.wire60 | state.wire102;
		state.wire118 = state.wire52 & (~state.wire44);
		state.wire118 = state.wire164 ^ state.wire118;

		state.wire118 = state.wire8 & state.wire118;
		state.wire118 = state.wire112 ^ state.wire118;
		state.wire118 = state.wire60 | state.wire118;
		// wire112 = wire28 & ~wire52 feeds wire120, wire159 and wire92. All three take it before
		// wire112 is reworked into wire8 & ~((wire28 ^ (wire36 & wire112)) & wire44).
		state.wire112 = state.wire28 & (~state.wire52);

		state.wire120 = state.wire36 & (~state.wire112);
		state.wire120 = state.wire52 ^ state.wire120;
		state.wire120 = state.wire44 | state.wire120;
		state.wire120 = state.wire159 ^ state.wire120;
		state.wire120 = state.wire8 & state.wire120;

		state.wire159 = state.wire36 & (~state.wire112);
		state.wire159 = state.wire159 & (~state.wire44);
		state.wire92 = state.wire112 & (~state.wire44);
		state.wire112 = state.wire36 & state.wire112;
		state.wire112 = state.wire28 ^ state.wire112;

		state.wire112 = state.wire112 & state.wire44;
		state.wire112 = state.wire8 & (~state.wire112);
		state.wire81 = state.wire28 & state.wire52;
		state.wire135 = state.wire36 & state.wire81;
		state.wire135 = state.wire52 ^ state.wire135;

		state.wire135 = state.wire135 & (~state.wire44);
		state.wire135 = state.wire164 ^ state.wire135;
		state.wire135 = state.wire8 & (~state.wire135);
		state.wire81 = state.wire81 ^ state.wire36;
		state.wire81 = state.wire81 & state.wire44;

		state.wire81 = state.wire123 ^ state.wire81;
		state.wire81 = state.wire8 & state.wire81;
		// wire123 becomes wire28 ^ wire52 only after the incoming wire123 has been used in the
		// wire152 and wire81 terms above.
		state.wire123 = state.wire28 ^ state.wire52;
		state.wire164 = state.wire36 & (~state.wire123);
		state.wire164 = state.wire117 ^ state.wire164;

		state.wire96 = state.wire164 ^ state.wire96;
		state.wire81 = state.wire96 ^ state.wire81;
		state.wire96 = state.wire123 ^ state.wire36;
		state.wire164 = state.wire96 ^ state.wire44;
		state.wire112 = state.wire164 ^ state.wire112;

		state.wire102 = state.wire112 ^ state.wire102;
		// wire2 takes its update and at once masks wire106 (a wire33 and wire41 term) and forms
		// wire2 & wire33.
		state.wire2 = state.wire102 ^ state.wire2;
		state.wire106 = state.wire106 & (~state.wire2);
		state.wire102 = state.wire2 & state.wire33;
		state.wire129 = state.wire123 ^ state.wire129;

		state.wire159 = state.wire129 ^ state.wire159;
		state.wire135 = state.wire159 ^ state.wire135;
		state.wire118 = state.wire135 ^ state.wire118;
		state.wire4 = state.wire118 ^ state.wire4;
		// With wire4 updated, pairwise terms of wire4 and wire51 are prepared for the wire43
		// group. wire159 = (wire4 | wire51) & ~wire51 reduces to wire4 & ~wire51, the same as
		// wire129, and wire164 = wire51 & ~(wire51 & wire4) reduces to wire51 & ~wire4.
		state.wire118 = state.wire4 ^ state.wire51;

		state.wire135 = state.wire4 | state.wire51;
		state.wire159 = state.wire135 & (~state.wire51);
		state.wire129 = state.wire4 & (~state.wire51);
		state.wire112 = state.wire51 & state.wire4;
		state.wire164 = state.wire51 & (~state.wire112);

		state.wire117 = state.wire36 & state.wire123;
		state.wire117 = state.wire75 ^ state.wire117;
		state.wire92 = state.wire117 ^ state.wire92;
		state.wire117 = state.wire8 & state.wire92;
		state.wire117 = state.wire92 ^ state.wire117;

		state.wire117 = state.wire60 | state.wire117;
		state.wire117 = state.wire81 ^ state.wire117;
		// wire9 takes its update, and wire79 (wire61 ^ wire31) is masked by the complement of
		// wire9.
		state.wire9 = state.wire117 ^ state.wire9;
		state.wire79 = state.wire79 & (~state.wire9);

		state.wire117 = state.wire36 & (~state.wire123);
		state.wire117 = state.wire123 ^ state.wire117;
		state.wire117 = state.wire44 | state.wire117;
		state.wire117 = state.wire96 ^ state.wire117;

		state.wire120 = state.wire117 ^ state.wire120;
		state.wire152 = state.wire120 ^ state.wire152;
		state.wire22 = state.wire152 ^ state.wire22;
		// wire127 is a wire37 selection mixed with wire82. It joins wire125 and goes into wire15,
		// which drives the next group.
		state.wire127 = state.wire37 & (~state.wire127);
		state.wire127 = state.wire82 ^ state.wire127;

		state.wire125 = state.wire127 ^ state.wire125;
		state.wire15 = state.wire125 ^ state.wire15;
		// wire153 is read here before it is reused as wire26 & wire15, and wire149 is masked by
		// wire18.
		state.wire149 = state.wire15 | state.wire149;
		state.wire149 = state.wire153 ^ state.wire149;
		state.wire149 = state.wire18 & (~state.wire149);

		// wire125 = wire15 & ~(wire26 & wire15) reduces to wire15 & ~wire26. wire82 was read above
		// and is now reused as wire58 | wire127.
		state.wire153 = state.wire26 & state.wire15;
		state.wire125 = state.wire15 & (~state.wire153);
		state.wire127 = state.wire42 | state.wire125;
		state.wire127 = state.wire153 ^ state.wire127;
		state.wire82 = state.wire58 | state.wire127;

		state.wire152 = state.wire58 | state.wire125;
		// wire73 still holds wire42 | wire26 from the start of the method. It absorbs wire125 here
		// and is read again when wire103 is finished.
		state.wire73 = state.wire125 ^ state.wire73;
		state.wire125 = state.wire125 ^ state.wire42;
		state.wire120 = state.wire42 | state.wire153;
		state.wire120 = state.wire15 ^ state.wire120;

		// wire99 still holds wire26 & ~wire42 from the start. In the later wire120 step, (wire42 |
		// wire153) ^ wire153 equals wire42 & ~wire153.
		state.wire99 = state.wire153 ^ state.wire99;
		state.wire99 = state.wire58 | state.wire99;
		state.wire99 = state.wire120 ^ state.wire99;
		state.wire120 = state.wire42 | state.wire153;
		state.wire120 = state.wire153 ^ state.wire120;
		state.wire120 = state.wire58 | state.wire120;
		state.wire117 = state.wire42 | state.wire153;
		// wire101 and wire158 are read here, and each is then rebuilt from its own value a few
		// lines on.
		state.wire96 = state.wire101 & state.wire15;
		state.wire96 = state.wire158 ^ state.wire96;

		state.wire96 = state.wire18 & (~state.wire96);
		state.wire123 = state.wire15 & (~state.wire42);
		state.wire81 = state.wire58 | state.wire123;
		state.wire81 = state.wire125 ^ state.wire81;
		state.wire101 = state.wire101 & (~state.wire15);

		state.wire101 = state.wire137 ^ state.wire101;
		state.wire149 = state.wire101 ^ state.wire149;
		state.wire158 = state.wire15 | state.wire158;
		state.wire158 = state.wire116 ^ state.wire158;
		state.wire116 = state.wire26 & (~state.wire15);

		state.wire103 = state.wire15 | state.wire103;
		state.wire103 = state.wire146 ^ state.wire103;
		state.wire96 = state.wire103 ^ state.wire96;
		state.wire134 = state.wire134 & state.wire15;
		state.wire134 = state.wire137 ^ state.wire134;

		// wire137 becomes wire26 ^ wire15 only after the incoming wire137 has been read twice
		// above.
		state.wire137 = state.wire26 ^ state.wire15;
		state.wire117 = state.wire137 ^ state.wire117;
		state.wire117 = state.wire117 & (~state.wire58);
		state.wire103 = state.wire137 & (~state.wire42);
		state.wire101 = state.wire42 | state.wire137;

		state.wire101 = state.wire116 ^ state.wire101;
		state.wire72 = state.wire101 ^ state.wire72;
		state.wire101 = state.wire137 & (~state.wire42);
		state.wire101 = state.wire26 ^ state.wire101;
		state.wire98 = state.wire98 & (~state.wire15);

		state.wire98 = state.wire146 ^ state.wire98;
		state.wire98 = state.wire18 & state.wire98;
		state.wire98 = state.wire158 ^ state.wire98;
		// One pair, wire98 and wire149, is selected by wire58 in two ways: wire63 gets wire149 ^
		// (wire58 & ~wire98), and wire53 gets wire149 ^ (wire98 & ~wire58).
		state.wire158 = state.wire58 & (~state.wire98);
		state.wire158 = state.wire149 ^ state.wire158;

		state.wire63 = state.wire158 ^ state.wire63;
		state.wire98 = state.wire98 & (~state.wire58);
		state.wire98 = state.wire149 ^ state.wire98;
		state.wire53 = state.wire98 ^ state.wire53;
		// wire98, wire149 and wire158 all get wire53 | wire29. wire158 is then XORed with wire29,
		// which leaves wire53 & ~wire29.
		state.wire98 = state.wire53 | state.wire29;

		state.wire149 = state.wire53 | state.wire29;
		state.wire158 = state.wire53 | state.wire29;
		state.wire158 = state.wire29 ^ state.wire158;
		state.wire146 = state.wire29 ^ state.wire53;
		state.wire100 = state.wire100 & (~state.wire15);
		state.wire100 = state.wire162 ^ state.wire100;
		state.wire100 = state.wire18 & state.wire100;
		state.wire100 = state.wire134 ^ state.wire100;
		// wire100 and wire96 are combined through wire58 twice: wire35 absorbs wire96 ^ (wire58 |
		// wire100) here, and wire49 later absorbs wire96 ^ (wire100 & wire58).
		state.wire134 = state.wire58 | state.wire100;
		state.wire134 = state.wire96 ^ state.wire134;

		state.wire35 = state.wire134 ^ state.wire35;
		// Pairwise terms of wire35 and wire2, some ANDed with wire14, are prepared for later
		// steps. wire162 = wire2 & ~(wire2 & ~wire35) is wire2 & wire35, and wire92 = wire2 |
		// (wire35 & ~wire2) is wire2 | wire35.
		state.wire134 = state.wire2 & (~state.wire35);
		state.wire162 = state.wire2 & (~state.wire134);
		state.wire116 = state.wire35 & state.wire2;
		state.wire125 = state.wire35 & (~state.wire2);

		state.wire92 = state.wire2 | state.wire125;
		state.wire75 = state.wire125 & state.wire14;
		state.wire108 = state.wire125 & state.wire14;
		state.wire91 = state.wire35 ^ state.wire2;
		state.wire163 = state.wire35 | state.wire2;

		state.wire87 = state.wire14 & (~state.wire163);
		state.wire126 = state.wire14 & (~state.wire163);
		state.wire161 = state.wire163 & state.wire14;
		state.wire100 = state.wire100 & state.wire58;
		state.wire100 = state.wire96 ^ state.wire100;

		state.wire49 = state.wire100 ^ state.wire49;
		state.wire100 = state.wire15 & (~state.wire42);
		state.wire100 = state.wire137 ^ state.wire100;
		state.wire120 = state.wire100 ^ state.wire120;
		// wire100 is now wire15 & ~wire26 and serves as a shared mask. wire100 ^ (wire100 &
		// ~wire42) gives wire100 & wire42 for wire155, which is then merged into wire117.
		state.wire100 = state.wire15 & (~state.wire26);

		state.wire96 = state.wire100 & (~state.wire42);
		state.wire96 = state.wire153 ^ state.wire96;
		state.wire155 = state.wire100 & (~state.wire42);
		state.wire155 = state.wire100 ^ state.wire155;
		state.wire117 = state.wire155 ^ state.wire117;

		state.wire100 = state.wire100 & (~state.wire42);
		state.wire100 = state.wire137 ^ state.wire100;
		state.wire82 = state.wire100 ^ state.wire82;
		state.wire100 = state.wire15 & (~state.wire42);
		state.wire100 = state.wire153 ^ state.wire100;

		state.wire100 = state.wire100 & (~state.wire58);
		// wire153 becomes wire15 | wire26. wire153 ^ (wire153 & ~wire42) equals wire153 & wire42
		// (for wire153 = 1 and wire42 = 0 it is 1 ^ 1 = 0), and (wire42 | wire153) ^ wire153
		// equals wire42 & ~wire153.
		state.wire153 = state.wire15 | state.wire26;
		state.wire100 = state.wire153 ^ state.wire100;
		state.wire137 = state.wire153 & (~state.wire42);
		state.wire137 = state.wire153 ^ state.wire137;

		state.wire137 = state.wire58 & state.wire137;
		state.wire137 = state.wire123 ^ state.wire137;
		state.wire123 = state.wire42 | state.wire153;
		state.wire123 = state.wire153 ^ state.wire123;
		state.wire155 = state.wire58 | state.wire123;

		state.wire155 = state.wire127 ^ state.wire155;
		state.wire152 = state.wire123 ^ state.wire152;
		state.wire127 = state.wire123 & state.wire58;
		state.wire132 = state.wire153 & (~state.wire15);
		state.wire85 = state.wire132 ^ state.wire85;

		state.wire127 = state.wire132 ^ state.wire127;
		state.wire132 = state.wire58 | state.wire132;
		state.wire132 = state.wire123 ^ state.wire132;
		state.wire103 = state.wire153 ^ state.wire103;
		state.wire103 = state.wire58 | state.wire103;

		// wire103 absorbs wire73, which is now wire42 | wire26 with wire125 folded in, and it is
		// read again once wire34 is known.
		state.wire103 = state.wire73 ^ state.wire103;
		// wire16 takes the wire93 selection together with wire74 from the wire37 run. The next
		// group is built on wire16, wire40, wire20 and wire32.
		state.wire93 = state.wire37 & (~state.wire93);
		state.wire93 = state.wire88 ^ state.wire93;
		state.wire74 = state.wire93 ^ state.wire74;
		state.wire16 = state.wire74 ^ state.wire16;

		state.wire74 = state.wire26 & (~state.wire16);
		// wire16 ^ (wire26 & ~wire16) equals wire16 | wire26, and wire74 holds it until the
		// wire113 chain reads it.
		state.wire74 = state.wire16 ^ state.wire74;
		state.wire93 = state.wire16 & (~state.wire40);
		state.wire88 = state.wire16 ^ state.wire40;
		state.wire73 = state.wire16 & (~state.wire20);

		// wire73 is first wire16 & ~wire20 for wire153 and wire122. It is then reused as wire16 &
		// ~wire17 for the chain that ends in wire39.
		state.wire153 = state.wire73 & (~state.wire40);

		state.wire122 = state.wire73 ^ state.wire122;
		state.wire122 = state.wire32 & (~state.wire122);
		state.wire73 = state.wire16 & (~state.wire17);
		state.wire123 = state.wire40 | state.wire16;
		state.wire138 = state.wire20 & state.wire16;

		state.wire89 = state.wire138 & (~state.wire40);
		state.wire153 = state.wire138 ^ state.wire153;
		state.wire153 = state.wire32 | state.wire153;
		state.wire123 = state.wire138 ^ state.wire123;
		state.wire123 = state.wire123 ^ state.wire32;

		// wire150 = wire16 & ~(wire20 & wire16) reduces to wire16 & ~wire20. wire110 must read the
		// OR in wire111 before wire111 is ORed with wire32 in place.
		state.wire150 = state.wire16 & (~state.wire138);
		state.wire111 = state.wire40 | state.wire150;
		state.wire110 = state.wire111 & (~state.wire32);
		state.wire111 = state.wire111 | state.wire32;
		state.wire93 = state.wire150 ^ state.wire93;

		state.wire107 = state.wire138 & (~state.wire32);
		state.wire78 = state.wire16 & (~state.wire32);
		state.wire114 = state.wire20 & (~state.wire16);
		state.wire115 = state.wire114 & (~state.wire40);
		state.wire131 = state.wire114 & (~state.wire40);

		state.wire131 = state.wire16 ^ state.wire131;
		state.wire131 = state.wire32 & state.wire131;
		state.wire131 = state.wire150 ^ state.wire131;
		state.wire95 = state.wire114 ^ state.wire95;
		state.wire95 = state.wire95 & (~state.wire32);

		state.wire114 = state.wire20 | state.wire16;
		state.wire115 = state.wire114 ^ state.wire115;
		state.wire78 = state.wire115 ^ state.wire78;
		state.wire115 = state.wire40 | state.wire114;
		state.wire115 = state.wire138 ^ state.wire115;

		state.wire115 = state.wire115 | state.wire32;
		state.wire115 = state.wire114 ^ state.wire115;
		state.wire114 = state.wire40 | state.wire114;
		state.wire122 = state.wire114 ^ state.wire122;
		state.wire107 = state.wire114 ^ state.wire107;

		state.wire114 = state.wire114 | state.wire32;
		state.wire138 = state.wire16 & (~state.wire40);
		state.wire69 = state.wire138 & (~state.wire32);
		state.wire69 = state.wire88 ^ state.wire69;
		// wire88 is first wire16 ^ wire40, and wire69 reads it before it is reused as wire20 ^
		// wire16.
		state.wire88 = state.wire20 ^ state.wire16;

		state.wire70 = state.wire40 | state.wire88;
		state.wire70 = state.wire70 | state.wire32;
		state.wire145 = state.wire40 | state.wire88;
		state.wire145 = state.wire16 ^ state.wire145;
		state.wire70 = state.wire145 ^ state.wire70;

		// wire10 still holds wire20 & ~wire40. It absorbs wire88 and is merged into wire114 before
		// it is reused.
		state.wire10 = state.wire88 ^ state.wire10;
		state.wire114 = state.wire10 ^ state.wire114;
		state.wire10 = state.wire88 & (~state.wire40);
		state.wire10 = state.wire32 & state.wire10;
		state.wire10 = state.wire138 ^ state.wire10;

		state.wire67 = state.wire88 ^ state.wire67;
		state.wire95 = state.wire67 ^ state.wire95;
		state.wire89 = state.wire88 ^ state.wire89;
		state.wire153 = state.wire89 ^ state.wire153;
		state.wire88 = state.wire88 ^ state.wire40;

		state.wire110 = state.wire88 ^ state.wire110;
		// Unlike the other wire37 steps, wire113 is masked by ~wire37. wire130 is read as a mask
		// in the same step that overwrites it, and the wire140 sum goes into wire34.
		state.wire113 = state.wire113 & (~state.wire37);
		state.wire113 = state.wire133 ^ state.wire113;
		state.wire130 = state.wire113 & (~state.wire130);
		state.wire130 = state.wire140 ^ state.wire130;

		state.wire140 = state.wire59 & state.wire130;
		state.wire140 = state.wire1 ^ state.wire140;
		state.wire34 = state.wire140 ^ state.wire34;
		// With wire34 ready, this group over wire34, wire16, wire26 and wire17, with wire50,
		// wire86 and wire105 as outer masks, yields wire47, wire13, wire39, wire43 and wire45.
		state.wire103 = state.wire34 | state.wire103;
		state.wire103 = state.wire85 ^ state.wire103;

		state.wire132 = state.wire132 & (~state.wire34);
		state.wire132 = state.wire127 ^ state.wire132;
		state.wire132 = state.wire50 & (~state.wire132);
		state.wire127 = state.wire26 & state.wire34;
		state.wire85 = state.wire127 & (~state.wire17);

		state.wire140 = state.wire34 | state.wire16;
		state.wire113 = state.wire140 | state.wire17;
		// wire133 = (wire34 | wire16) & ~wire16 reduces to wire34 & ~wire16. Three wires take
		// wire26 & ~wire133 so each can be extended differently.
		state.wire133 = state.wire140 & (~state.wire16);
		state.wire88 = state.wire26 & (~state.wire133);
		state.wire89 = state.wire26 & (~state.wire133);

		state.wire133 = state.wire26 & (~state.wire133);
		state.wire133 = state.wire16 ^ state.wire133;
		state.wire133 = state.wire133 & (~state.wire17);
		state.wire67 = state.wire26 & (~state.wire140);
		state.wire67 = state.wire17 | state.wire67;

		state.wire138 = state.wire16 & state.wire34;
		state.wire89 = state.wire138 ^ state.wire89;
		state.wire145 = state.wire89 & (~state.wire17);
		// wire157 = wire16 & ~(wire16 & wire34) reduces to wire16 & ~wire34, and wire138 ^ (wire26
		// & wire138) in the next step reduces to wire138 & ~wire26.
		state.wire157 = state.wire16 & (~state.wire138);
		state.wire71 = state.wire26 & state.wire138;

		state.wire71 = state.wire138 ^ state.wire71;
		state.wire113 = state.wire71 ^ state.wire113;
		state.wire152 = state.wire152 & (~state.wire34);
		state.wire152 = state.wire81 ^ state.wire152;
		state.wire152 = state.wire50 & (~state.wire152);

		state.wire152 = state.wire103 ^ state.wire152;
		state.wire47 = state.wire152 ^ state.wire47;
		// wire152 is reused once wire47 is updated. wire65 still holds wire31 | wire55, so this is
		// wire47 & (wire31 | wire55).
		state.wire152 = state.wire47 & state.wire65;
		state.wire101 = state.wire101 & (~state.wire34);
		state.wire101 = state.wire137 ^ state.wire101;

		state.wire101 = state.wire50 & (~state.wire101);
		state.wire137 = state.wire34 & (~state.wire16);
		state.wire103 = state.wire26 & state.wire137;
		state.wire103 = state.wire138 ^ state.wire103;
		state.wire85 = state.wire103 ^ state.wire85;

		state.wire85 = state.wire86 & state.wire85;
		state.wire85 = state.wire113 ^ state.wire85;
		state.wire85 = state.wire85 & (~state.wire105);
		state.wire103 = state.wire86 & state.wire103;
		state.wire113 = state.wire26 & state.wire137;

		state.wire113 = state.wire140 ^ state.wire113;
		state.wire113 = state.wire113 | state.wire17;
		state.wire113 = state.wire74 ^ state.wire113;
		state.wire113 = state.wire86 & (~state.wire113);
		state.wire96 = state.wire34 | state.wire96;

		state.wire96 = state.wire120 ^ state.wire96;
		state.wire101 = state.wire96 ^ state.wire101;
		state.wire13 = state.wire101 ^ state.wire13;
		// wire96 and wire101 both become wire29 & ~(wire4 ^ wire13), and wire4 ^ (wire13 & ~wire4)
		// equals wire4 | wire13.
		state.wire101 = state.wire4 ^ state.wire13;
		state.wire96 = state.wire29 & (~state.wire101);

		state.wire101 = state.wire29 & (~state.wire101);
		state.wire120 = state.wire13 & (~state.wire4);
		state.wire120 = state.wire4 ^ state.wire120;
		state.wire74 = state.wire26 & (~state.wire34);
		state.wire74 = state.wire138 ^ state.wire74;

		state.wire145 = state.wire74 ^ state.wire145;
		state.wire145 = state.wire86 & (~state.wire145);
		state.wire74 = state.wire26 & (~state.wire34);
		state.wire74 = state.wire16 ^ state.wire74;
		state.wire74 = state.wire74 & (~state.wire17);
		state.wire74 = state.wire89 ^ state.wire74;

		state.wire74 = state.wire86 & state.wire74;
		state.wire89 = state.wire16 & (~state.wire34);
		state.wire138 = state.wire26 & state.wire89;
		state.wire138 = state.wire34 ^ state.wire138;
		state.wire138 = state.wire138 | state.wire17;

		state.wire140 = state.wire89 ^ state.wire26;
		state.wire81 = state.wire17 & state.wire140;
		state.wire81 = state.wire127 ^ state.wire81;
		state.wire81 = state.wire86 & state.wire81;
		state.wire127 = state.wire140 & (~state.wire17);

		state.wire73 = state.wire140 ^ state.wire73;
		state.wire74 = state.wire73 ^ state.wire74;
		state.wire74 = state.wire74 & (~state.wire105);
		state.wire89 = state.wire26 & state.wire89;
		state.wire138 = state.wire89 ^ state.wire138;

		state.wire138 = state.wire86 & state.wire138;
		state.wire89 = state.wire34 ^ state.wire16;
		state.wire73 = state.wire26 & (~state.wire89);
		state.wire73 = state.wire137 ^ state.wire73;
		state.wire73 = state.wire17 & state.wire73;

		state.wire73 = state.wire71 ^ state.wire73;
		state.wire73 = state.wire86 & (~state.wire73);
		state.wire127 = state.wire89 ^ state.wire127;
		state.wire81 = state.wire127 ^ state.wire81;
		state.wire81 = state.wire81 | state.wire105;

		state.wire127 = state.wire89 ^ state.wire17;
		state.wire145 = state.wire127 ^ state.wire145;
		state.wire74 = state.wire145 ^ state.wire74;
		state.wire39 = state.wire74 ^ state.wire39;

		// From here wire39, wire31, wire47, wire63, wire61, wire9 and the wire31 and wire55 terms
		// prepared earlier produce terms that are left in wire152, wire145, wire64, wire65,
		// wire80, wire97, wire137, wire142 and others.
		state.wire74 = state.wire39 | state.wire31;
		state.wire74 = state.wire74 & (~state.wire47);
		state.wire145 = state.wire31 & (~state.wire39);
		state.wire152 = state.wire145 ^ state.wire152;
		state.wire152 = state.wire63 & (~state.wire152);

		state.wire145 = state.wire39 | state.wire31;
		state.wire145 = state.wire65 ^ state.wire145;
		state.wire127 = state.wire145 & state.wire47;
		state.wire145 = state.wire145 & state.wire47;
		state.wire71 = state.wire39 | state.wire31;

		state.wire71 = state.wire151 ^ state.wire71;
		state.wire137 = state.wire47 & (~state.wire71);
		state.wire136 = state.wire39 | state.wire136;
		state.wire136 = state.wire31 ^ state.wire136;
		state.wire128 = state.wire61 & (~state.wire39);

		// wire61 ^ (wire61 & ~wire39) equals wire61 & wire39, so wire128 is wire61 & wire39, which
		// is then masked by ~wire31 into wire160 and by ~wire9 into wire94.
		state.wire128 = state.wire61 ^ state.wire128;
		state.wire160 = state.wire128 & (~state.wire31);
		state.wire94 = state.wire128 & (~state.wire9);
		state.wire68 = state.wire65 & (~state.wire39);
		state.wire68 = state.wire97 ^ state.wire68;

		state.wire145 = state.wire68 ^ state.wire145;
		state.wire145 = state.wire63 & (~state.wire145);
		// (wire39 | wire61) ^ wire61 equals wire39 & ~wire61. For wire39 = 1 and wire61 = 1 it is
		// 1 ^ 1 = 0.
		state.wire68 = state.wire39 | state.wire61;
		state.wire68 = state.wire61 ^ state.wire68;
		state.wire76 = state.wire68 & state.wire31;

		state.wire68 = state.wire68 & state.wire31;
		state.wire64 = state.wire39 | state.wire141;
		state.wire80 = state.wire47 | state.wire64;
		state.wire80 = state.wire71 ^ state.wire80;
		state.wire152 = state.wire80 ^ state.wire152;

		state.wire127 = state.wire64 ^ state.wire127;
		state.wire127 = state.wire63 & (~state.wire127);
		state.wire141 = state.wire39 | state.wire141;
		state.wire141 = state.wire65 ^ state.wire141;
		state.wire137 = state.wire141 ^ state.wire137;

		state.wire64 = state.wire31 & (~state.wire39);
		state.wire64 = state.wire142 ^ state.wire64;
		state.wire64 = state.wire64 & (~state.wire47);
		state.wire64 = state.wire141 ^ state.wire64;
		state.wire64 = state.wire63 & state.wire64;

		state.wire80 = state.wire77 & (~state.wire39);
		state.wire80 = state.wire55 ^ state.wire80;
		state.wire74 = state.wire80 ^ state.wire74;
		state.wire145 = state.wire74 ^ state.wire145;
		state.wire74 = state.wire77 & (~state.wire39);

		state.wire71 = state.wire39 | state.wire61;
		state.wire71 = state.wire31 & (~state.wire71);
		state.wire71 = state.wire9 | state.wire71;
		state.wire124 = state.wire39 | state.wire65;
		state.wire56 = state.wire39 | state.wire97;

		state.wire56 = state.wire151 ^ state.wire56;
		state.wire56 = state.wire47 & (~state.wire56);
		state.wire56 = state.wire124 ^ state.wire56;
		state.wire64 = state.wire56 ^ state.wire64;
		// wire65 (wire31 | wire55) is consumed here: it is XORed with wire39 and masked by wire47.
		// The wire56 step that follows uses (wire39 | wire97) ^ wire97, which equals wire39 &
		// ~wire97.
		state.wire65 = state.wire65 ^ state.wire39;

		state.wire65 = state.wire65 & state.wire47;
		state.wire56 = state.wire39 | state.wire97;
		state.wire56 = state.wire97 ^ state.wire56;
		state.wire65 = state.wire56 ^ state.wire65;
		state.wire65 = state.wire63 & state.wire65;

		state.wire124 = state.wire56 & (~state.wire47);
		state.wire124 = state.wire141 ^ state.wire124;
		state.wire127 = state.wire124 ^ state.wire127;
		state.wire77 = state.wire77 & (~state.wire39);
		state.wire77 = state.wire151 ^ state.wire77;

		state.wire151 = state.wire47 & (~state.wire77);
		state.wire151 = state.wire136 ^ state.wire151;
		state.wire136 = state.wire39 | state.wire55;
		state.wire136 = state.wire47 & (~state.wire136);
		state.wire136 = state.wire80 ^ state.wire136;

		state.wire65 = state.wire136 ^ state.wire65;
		state.wire136 = state.wire39 | state.wire61;
		state.wire80 = state.wire47 & (~state.wire39);
		state.wire80 = state.wire74 ^ state.wire80;
		state.wire80 = state.wire63 & (~state.wire80);

		state.wire80 = state.wire151 ^ state.wire80;
		state.wire151 = state.wire61 ^ state.wire39;
		state.wire160 = state.wire151 ^ state.wire160;
		state.wire160 = state.wire9 | state.wire160;
		state.wire97 = state.wire97 ^ state.wire39;

		state.wire97 = state.wire97 & state.wire47;
		state.wire97 = state.wire56 ^ state.wire97;
		state.wire97 = state.wire63 & (~state.wire97);
		state.wire97 = state.wire137 ^ state.wire97;
		state.wire137 = state.wire142 ^ state.wire39;

		state.wire137 = state.wire47 & (~state.wire137);
		state.wire137 = state.wire77 ^ state.wire137;
		state.wire137 = state.wire63 & state.wire137;
		state.wire142 = state.wire142 & (~state.wire39);
		state.wire142 = state.wire31 ^ state.wire142;

		state.wire142 = state.wire47 & (~state.wire142);
		state.wire137 = state.wire142 ^ state.wire137;
		state.wire142 = state.wire61 & (~state.wire39);
		state.wire142 = state.wire31 | state.wire142;
		state.wire142 = state.wire151 ^ state.wire142;

		state.wire142 = state.wire9 | state.wire142;
		// wire88, wire67, wire138 and wire81 are folded in turn, and the chain ends in wire43.
		state.wire88 = state.wire89 ^ state.wire88;
		state.wire67 = state.wire88 ^ state.wire67;
		state.wire113 = state.wire67 ^ state.wire113;
		state.wire67 = state.wire17 & state.wire89;

		state.wire67 = state.wire140 ^ state.wire67;
		state.wire138 = state.wire67 ^ state.wire138;
		state.wire81 = state.wire138 ^ state.wire81;
		state.wire43 = state.wire81 ^ state.wire43;
		// wire43 now selects within the group built on the wire4 and wire51 terms, with wire121
		// and wire35 as inner masks and wire27 as the outer mask.
		state.wire81 = state.wire135 & (~state.wire43);

		state.wire138 = state.wire135 & (~state.wire43);
		state.wire138 = state.wire159 ^ state.wire138;
		state.wire67 = state.wire121 & state.wire138;
		state.wire140 = state.wire112 & (~state.wire43);
		state.wire140 = state.wire121 & state.wire140;

		state.wire88 = state.wire129 & (~state.wire43);
		state.wire88 = state.wire164 ^ state.wire88;
		state.wire88 = state.wire35 & (~state.wire88);
		state.wire77 = state.wire43 | state.wire4;
		state.wire77 = state.wire51 ^ state.wire77;

		state.wire77 = state.wire121 & state.wire77;
		state.wire56 = state.wire4 & (~state.wire43);
		state.wire56 = state.wire51 ^ state.wire56;
		state.wire74 = state.wire4 & (~state.wire43);
		state.wire74 = state.wire135 ^ state.wire74;

		state.wire74 = state.wire121 & state.wire74;
		state.wire124 = state.wire4 & (~state.wire43);
		state.wire124 = state.wire159 ^ state.wire124;
		state.wire74 = state.wire124 ^ state.wire74;
		state.wire74 = state.wire35 & (~state.wire74);

		state.wire124 = state.wire43 | state.wire112;
		state.wire141 = state.wire121 & (~state.wire124);
		state.wire104 = state.wire129 ^ state.wire43;
		state.wire140 = state.wire104 ^ state.wire140;
		state.wire104 = state.wire135 & (~state.wire43);

		state.wire104 = state.wire4 ^ state.wire104;
		state.wire104 = state.wire104 | state.wire121;
		state.wire104 = state.wire56 ^ state.wire104;
		state.wire139 = state.wire118 ^ state.wire43;
		state.wire139 = state.wire121 & state.wire139;

		state.wire139 = state.wire81 ^ state.wire139;
		state.wire139 = state.wire35 & (~state.wire139);
		state.wire139 = state.wire104 ^ state.wire139;
		state.wire104 = state.wire43 | state.wire118;
		state.wire104 = state.wire121 & state.wire104;

		state.wire104 = state.wire138 ^ state.wire104;
		state.wire88 = state.wire104 ^ state.wire88;
		state.wire104 = state.wire4 & (~state.wire43);
		state.wire104 = state.wire118 ^ state.wire104;
		state.wire104 = state.wire121 & (~state.wire104);

		state.wire129 = state.wire129 & (~state.wire43);
		state.wire129 = state.wire135 ^ state.wire129;
		state.wire135 = state.wire43 | state.wire4;
		state.wire135 = state.wire112 ^ state.wire135;
		state.wire135 = state.wire135 | state.wire121;

		state.wire135 = state.wire124 ^ state.wire135;
		state.wire135 = state.wire35 & state.wire135;
		state.wire135 = state.wire140 ^ state.wire135;
		state.wire135 = state.wire27 & (~state.wire135);
		state.wire159 = state.wire43 | state.wire159;

		state.wire159 = state.wire112 ^ state.wire159;
		state.wire67 = state.wire159 ^ state.wire67;
		state.wire159 = state.wire164 ^ state.wire43;
		state.wire140 = state.wire121 & state.wire159;
		state.wire140 = state.wire56 ^ state.wire140;

		state.wire56 = state.wire159 ^ state.wire121;
		state.wire74 = state.wire56 ^ state.wire74;
		state.wire135 = state.wire74 ^ state.wire135;
		// wire135 is finished by a direct XOR with wire86, not through a mask.
		state.wire135 = state.wire135 ^ state.wire86;
		state.wire159 = state.wire121 & (~state.wire159);

		state.wire159 = state.wire129 ^ state.wire159;
		state.wire159 = state.wire35 & state.wire159;
		state.wire159 = state.wire164 ^ state.wire159;
		state.wire159 = state.wire27 & (~state.wire159);
		state.wire164 = state.wire4 & (~state.wire43);

		// wire4 ^ (wire4 & ~wire43) equals wire4 & wire43.
		state.wire164 = state.wire4 ^ state.wire164;
		state.wire104 = state.wire164 ^ state.wire104;
		state.wire104 = state.wire35 & (~state.wire104);
		state.wire104 = state.wire67 ^ state.wire104;
		state.wire159 = state.wire104 ^ state.wire159;

		state.wire46 = state.wire159 ^ state.wire46;
		state.wire159 = state.wire43 | state.wire51;
		state.wire159 = state.wire112 ^ state.wire159;
		state.wire77 = state.wire159 ^ state.wire77;
		state.wire77 = state.wire35 & (~state.wire77);

		state.wire77 = state.wire140 ^ state.wire77;
		state.wire77 = state.wire77 & state.wire27;
		state.wire77 = state.wire139 ^ state.wire77;
		// wire8 is updated only here, after every earlier use of its old value as a mask. Moving
		// this line earlier would change those uses.
		state.wire8 = state.wire77 ^ state.wire8;
		state.wire77 = state.wire43 | state.wire4;

		state.wire141 = state.wire77 ^ state.wire141;
		state.wire118 = state.wire118 & (~state.wire43);
		state.wire118 = state.wire35 & state.wire118;
		state.wire118 = state.wire141 ^ state.wire118;
		state.wire118 = state.wire27 & state.wire118;

		state.wire118 = state.wire88 ^ state.wire118;
		// wire19 takes the sum of the wire88 and wire118 terms.
		state.wire19 = state.wire118 ^ state.wire19;
		// wire89 still holds wire34 ^ wire16. Masked by wire26 and XORed with wire157 (wire16 &
		// ~wire34), it completes wire103, which goes into wire45.
		state.wire89 = state.wire26 & state.wire89;
		state.wire89 = state.wire157 ^ state.wire89;
		state.wire103 = state.wire89 ^ state.wire103;

		state.wire103 = state.wire105 | state.wire103;
		state.wire103 = state.wire113 ^ state.wire103;
		state.wire45 = state.wire103 ^ state.wire45;
		// The closing terms pair wire45 with wire29 and wire53. wire89 = wire45 ^ (wire53 |
		// wire45) equals wire53 & ~wire45, and wire157 = wire45 & ~wire53.
		state.wire103 = state.wire45 | state.wire29;
		state.wire113 = state.wire53 | state.wire103;

		state.wire113 = state.wire29 ^ state.wire113;
		state.wire89 = state.wire53 | state.wire45;
		state.wire89 = state.wire45 ^ state.wire89;
		state.wire157 = state.wire45 & (~state.wire53);
	}
}
