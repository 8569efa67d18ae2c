/*
 * Runs one fixed chain of AND, OR, XOR and AND-NOT assignments over the fields of a CipherState
 * held by reference. The whole effect of a call is the changed field values. The constructor
 * stores the state and transform runs the chain; the byte arrays play no part. No locals are used,
 * so every intermediate result is written back into a state field, and a field often serves
 * several unrelated roles in turn. Each read therefore sees whatever the nearest earlier
 * assignment left, and statement order alone fixes the result. Each bit position is computed
 * independently, since these operators act bit by bit.
 */
package crypto;

/**
 * Bitsliced transform step that updates the shared cipher state in place.
 * The byte array arguments are not read or written.
 */
final class BitsliceSbox3 implements BlockTransform
{
	/**
	 * The only field, so every effect of transform lands in this object and is visible to any
	 * other code holding the same reference.
	 */
	private final CipherState state;

	/**
	 * Keeps the given reference without copying it, so every call to transform on this instance
	 * reads and writes that same CipherState object.
	 */
	BitsliceSbox3(CipherState state)
	{
		this.state = state;
	}

	/**
	 * State is changed in place, so a second call on the same state starts from the first call's
	 * results rather than from the original values. The arrays are never dereferenced, so null
	 * arrays raise no exception here. A null state given to the constructor raises a
	 * NullPointerException at the first field access.
	 */
	@Override
	public final void transform(byte[] in, byte[] out)
	{
		// From entry values, per bit the three steps give aF = (ci AND NOT (aF XOR aD)) XOR bK.
		// Example bits aF=1, aD=0, ci=1, bK=0: aF XOR aD = 1, its complement is 0, AND ci gives 0,
		// and XOR bK gives 0.
		state.aF ^= state.aD;
		state.aF = state.ci & ~state.aF;
		state.aF ^= state.bK;

		// F absorbs the aF just computed. aF, bK and aD are overwritten right after, so F has to
		// be updated first, and every later read of F sees the new value.
		state.F ^= state.aF;
		state.aF = state.x | state.F;
		state.bK = state.al | state.F;
		state.aD = state.F & state.al;

		// b takes N AND (F AND al) from the aD just set; aD is replaced a few steps on, so this
		// read must come first.
		state.b = state.N & state.aD;
		// bZ = al XOR F feeds several values. Example N=1, al=1, F=0: bZ=1, N AND NOT bZ = 0, bK
		// (al OR F) = 1, so bX = 1; W = (N AND bZ) XOR bZ, which is bZ AND NOT N, gives 0.
		state.bZ = state.al ^ state.F;
		state.bX = state.N & ~state.bZ;
		state.bX ^= state.bK;
		state.W = state.N & state.bZ;
		state.W ^= state.bZ;
		state.ce = state.N & ~state.bZ;
		state.aR = state.bZ ^ state.N;
		state.ag = state.N & ~state.F;
		// cw is built while bK still holds al OR F. The next two statements replace bK with (N AND
		// F) XOR (F AND al), so swapping them would change cw.
		state.cw = state.N & state.F;
		state.cw ^= state.bK;
		state.bK = state.N & state.F;
		state.bK ^= state.aD;

		// aD becomes F AND x, dropping the F AND al value that b and bK have already consumed.
		state.aD = state.F & state.x;
		state.cx = state.al & ~state.F;
		state.cy = state.N & ~state.cx;
		// Because cx is al AND NOT F, cz = cx OR F reduces to al OR F, and that is what bR
		// absorbs. Only afterwards are cz and cx rebuilt from N.
		state.cz = state.cx | state.F;
		state.cA = state.N & state.cz;
		state.cA ^= state.cx;
		state.bR ^= state.cz;
		state.cz = state.N & state.cz;
		state.cz ^= state.bZ;
		state.cx = state.N & ~state.cx;
		// bZ becomes (N AND F) XOR al only after cz has used the earlier al XOR F.
		state.bZ = state.N & state.F;
		state.bZ ^= state.al;

		state.cB = state.N & ~state.F;
		// With cC = F AND NOT al, the next line's F AND NOT cC reduces to F AND al. That value is
		// mixed into cy and aH before cD is reused as (N AND NOT cC) XOR cC.
		state.cC = state.F & ~state.al;
		state.cD = state.F & ~state.cC;
		state.cy ^= state.cD;
		state.aH ^= state.cD;
		state.cD = state.N & ~state.cC;
		state.cD ^= state.cC;
		state.cB ^= state.cC;
		state.cE = state.N & ~state.cC;
		state.cE ^= state.F;
		state.cF = state.cC ^ state.N;

		// bP takes the entry value of u, which is only updated much later. The new bP then feeds
		// cG, bq and y.
		state.bP ^= state.u;
		state.cG = state.bP & state.bT;
		state.cG ^= state.ak;
		// Per bit cG = (O AND NOT ((bP AND bT) XOR ak)) XOR co, read with the entry value of O,
		// which is changed near the end.
		state.cG = state.O & ~state.cG;
		state.cG ^= state.co;
		state.bd ^= state.cG;
		state.L ^= state.bd;
		state.bq ^= state.bP;

		// bq ends as ((O AND NOT (bq XOR bP)) XOR az) AND NOT G. The G read here is its entry
		// value, since G only absorbs cB much further on.
		state.bq = state.O & ~state.bq;
		state.bq ^= state.az;
		state.bq &= ~state.G;

		state.y ^= state.bP;
		state.aZ ^= state.y;
		state.bq ^= state.aZ;

		state.aL ^= state.bq;
		// z is masked with the entry value of bz. The same masked z is what a and at read later;
		// bz itself changes only after those reads.
		state.z &= ~state.bz;
		state.cn ^= state.z;
		state.bf ^= state.cn;
		state.bf = state.ax & ~state.bf;
		state.bf ^= state.m;

		// From here Q holds its updated value, which the following run of Q-based assignments
		// reads. Q changes a second time much further on.
		state.Q ^= state.bf;
		// bf becomes bW XOR Q only after Q has absorbed the previous bf.
		state.bf = state.bW ^ state.Q;
		state.aC = state.Q & ~state.aC;

		state.bL = state.Q & state.bL;
		state.bL ^= state.bV;
		state.bL = state.A & ~state.bL;

		state.bV = state.Q & ~state.I;
		state.bV ^= state.k;
		state.bV = state.A & state.bV;
		state.k = state.Q & state.Y;
		state.k ^= state.ah;

		// Per bit, bO becomes ((Q AND bO AND A) XOR aC) OR bu, using the aC already narrowed by
		// the new Q.
		state.bO = state.Q & state.bO;
		state.bO = state.A & state.bO;
		state.bO ^= state.aC;
		state.bO |= state.bu;

		state.aA = state.Q & state.aA;
		state.aA ^= state.bI;

		state.B = state.Q & state.B;
		state.B = state.A & ~state.B;

		// cj becomes ((A AND NOT ((Q AND NOT cj) XOR bW)) XOR aA) OR bu, where aA is the Q-based
		// value just computed.
		state.cj = state.Q & ~state.cj;
		state.cj ^= state.bW;
		state.cj = state.A & ~state.cj;
		state.cj ^= state.aA;
		state.cj |= state.bu;

		state.aa = state.Q & ~state.aa;
		state.aa ^= state.bH;
		state.bL ^= state.aa;
		state.cj ^= state.bL;
		// d is updated from the cj chain. The masks that follow use the new d and L; for instance
		// aa = (L OR d) AND NOT L reduces to d AND NOT L, the same value cj receives.
		state.d ^= state.cj;
		state.aD = state.d & ~state.aD;

		state.cj = state.d & ~state.L;
		state.bL = state.L | state.d;
		state.aa = state.bL & ~state.L;
		state.bH = state.d & state.L;
		state.aA = state.L & ~state.d;
		state.aB = state.Q & state.aB;
		state.aB ^= state.bc;
		state.bV ^= state.aB;

		state.bV |= state.bu;
		state.bg = state.Q & ~state.bg;
		state.bg ^= state.bm;
		state.bg = state.A & state.bg;
		state.bg ^= state.k;
		state.bV ^= state.bg;
		// V changes once here. Its new value masks aH at once and is read again in the ad-based
		// block.
		state.V ^= state.bV;

		state.aH = state.V & ~state.aH;

		state.ck = state.Q & state.ck;
		state.ck ^= state.J;
		state.ck = state.A & state.ck;
		state.ck ^= state.bf;

		state.bM = state.Q & ~state.bM;
		state.bM ^= state.bo;
		state.av = state.Q & ~state.av;
		state.av ^= state.ar;
		state.av = state.A & ~state.av;
		state.av ^= state.bM;
		state.av &= ~state.bu;
		state.av ^= state.ck;
		// cf absorbs av, and av is then reused as cf OR bE. Later reads of av build on this OR,
		// not on the value mixed into cf.
		state.cf ^= state.av;
		state.av = state.cf | state.bE;

		// c is ANDed with NOT Q using the already updated Q, then mixed with bI, which still holds
		// its entry value at this point.
		state.c = state.c & ~state.Q;
		state.c ^= state.bI;
		state.B ^= state.c;
		state.bO ^= state.B;
		state.n ^= state.bO;

		state.a = state.a & ~state.z;
		state.a = state.bn & ~state.a;
		state.a ^= state.bB;
		state.by ^= state.a;
		// M is updated from by, and the long M-based run that follows reads only this new value.
		// by is reused at once as (M AND NOT ao) XOR R.
		state.M ^= state.by;
		state.by = state.M & ~state.ao;
		state.by ^= state.R;
		state.a = state.by & ~state.ac;
		state.by = state.ac | state.by;
		state.bB = state.cb ^ state.M;
		state.bO = state.bB & ~state.ac;
		state.bh ^= state.bB;
		state.B = state.bv ^ state.M;
		state.B &= ~state.ac;
		state.c = state.M & state.ci;
		state.c ^= state.R;
		state.aK |= state.M;
		state.aK ^= state.w;
		state.bN |= state.M;
		state.bN ^= state.ba;
		state.bN |= state.bC;
		state.ba = state.af ^ state.M;
		state.aW ^= state.ba;
		state.ba = state.M & ~state.ci;
		state.ba ^= state.cb;
		state.aM |= state.M;
		state.aM ^= state.aS;
		state.w = state.aq | state.M;
		state.w |= state.bC;
		state.bI = state.M & state.R;
		state.ck = state.bI & ~state.ac;
		// (M AND E) XOR E reduces to E AND NOT M. For example, M=1 and E=1 give 0, while M=0 and
		// E=1 give 1.
		state.bM = state.M & state.E;
		state.bM ^= state.E;
		state.bO ^= state.bM;
		state.bM = state.M & ~state.aN;
		state.bM ^= state.R;
		state.a ^= state.bM;
		state.a |= state.ay;
		state.bQ = state.M & state.bQ;
		state.bQ ^= state.bw;
		state.bM = state.bD & ~state.M;
		state.bM ^= state.aO;
		state.bM &= ~state.bC;
		state.bM ^= state.bj;
		state.bM = state.ae & ~state.bM;
		state.bM ^= state.aW;
		state.bi ^= state.bM;
		state.bM = state.M & state.E;
		state.bM = state.bM & ~state.ac;
		state.aW = state.M & ~state.E;
		state.aW ^= state.R;
		state.aW &= ~state.ac;
		state.aW ^= state.ba;
		state.aW &= ~state.ay;
		state.aW ^= state.c;
		state.aW |= state.U;
		state.c = state.M & state.bw;
		state.w ^= state.c;
		state.w = state.ae & state.w;
		state.c = state.M & ~state.ci;
		state.c ^= state.bJ;
		state.ba = state.ac | state.c;
		state.bM ^= state.c;
		// bU is built as ((bU OR M) XOR aJ) AND NOT bC, then XOR aK. aK is read before it is
		// reassigned to (M AND ci) XOR bJ just after.
		state.bU |= state.M;
		state.bU ^= state.aJ;
		state.bU &= ~state.bC;
		state.bU ^= state.aK;
		state.aK = state.M & state.ci;
		state.aK ^= state.bJ;
		state.B ^= state.aK;
		state.B |= state.ay;
		state.B ^= state.bO;
		state.B |= state.U;
		state.bO = state.M & state.cb;
		state.bO ^= state.bJ;
		state.an = state.M & state.an;
		state.an ^= state.as;
		state.bN ^= state.an;
		state.an = state.M & ~state.bJ;
		state.an ^= state.cb;
		state.bS ^= state.an;
		state.ck ^= state.an;
		state.ck = state.ck & ~state.ay;
		state.af |= state.M;
		state.af ^= state.as;
		state.af |= state.bC;
		state.af ^= state.aM;
		state.af = state.ae & state.af;
		state.af ^= state.bN;
		// Z absorbs the af chain. af is then reused from M AND E, so the two meanings of af must
		// not be reordered.
		state.Z ^= state.af;
		state.af = state.M & state.E;
		state.af ^= state.aN;
		state.aN = state.ac & ~state.af;
		state.aN ^= state.an;
		state.aN = state.aN & ~state.ay;
		state.aN ^= state.bM;
		state.aN |= state.U;
		state.af = state.ac | state.af;
		state.af ^= state.bI;
		state.af |= state.ay;
		state.af ^= state.bS;
		state.af = state.af & ~state.U;
		state.bS = state.M & ~state.ao;
		state.bS = state.ac | state.bS;
		state.bS ^= state.bO;
		state.a ^= state.bS;
		state.aW ^= state.a;
		// f is updated from aW, and aW is reused at once as f XOR bE; a then takes aW AND NOT al.
		state.f ^= state.aW;
		state.aW = state.f ^ state.bE;
		state.a = state.aW & ~state.al;

		// bS and bI both receive bE AND NOT f. Each is then changed on its own: bS right away
		// through bO, and bI much later, when bl is mixed in.
		state.bS = state.bE & ~state.f;
		state.bO = state.bS & state.al;
		state.bI = state.bE & ~state.f;
		// (bE AND f) XOR f equals f AND NOT bE; f=1, bE=0 gives 1.
		state.bM = state.bE & state.f;
		state.bM ^= state.f;
		state.a ^= state.bM;
		state.a = state.aL & ~state.a;

		state.bD = state.M & ~state.bD;
		state.bD ^= state.bw;
		state.bD |= state.bC;
		state.bD ^= state.bQ;
		state.bD = state.ae & ~state.bD;
		state.bD ^= state.bU;
		// ad changes here and drives the block that follows, which pairs it with the N, F and al
		// masks built at the start of the method.
		state.ad ^= state.bD;

		// bK, still (N AND F) XOR (F AND al), is narrowed by ad, mixed with bX and masked with V
		// before cx joins it.
		state.bK = state.bK & state.ad;
		state.bK ^= state.bX;
		state.bK = state.V & ~state.bK;

		state.cx = state.ad | state.cx;
		state.cx ^= state.bX;
		state.aH ^= state.cx;

		state.ag = state.ag & ~state.ad;
		state.ag ^= state.bR;
		state.ag = state.V & state.ag;

		state.cx = state.cy & state.ad;
		state.cx ^= state.ce;
		state.bK ^= state.cx;
		state.bK = state.aL & ~state.bK;
		state.bK ^= state.aH;
		// aI absorbs the finished bK chain. bK is then free and is reused as (ad AND bR) XOR al.
		state.aI ^= state.bK;

		state.bK = state.ad & state.bR;
		state.bK ^= state.al;

		state.cF = state.ad & ~state.cF;
		state.cF ^= state.l;
		state.cF = state.V & ~state.cF;

		state.cC = state.cC & state.ad;
		state.cC = state.cA ^ state.cC;
		state.cC = state.V & ~state.cC;
		state.cC ^= state.bK;

		state.bK = state.cB & state.ad;
		state.bK ^= state.cD;
		state.bK = state.V & state.bK;

		state.cD = state.ad | state.al;
		state.cD ^= state.aR;
		state.cA = state.ad & ~state.aR;
		state.cA ^= state.bZ;
		state.cA = state.V & state.cA;
		state.cA ^= state.cD;

		state.cE = state.cE & ~state.ad;
		state.cE ^= state.bR;

		state.cy = state.ad & ~state.cy;
		state.cy ^= state.al;
		state.cF ^= state.cy;
		state.cF = state.aL & ~state.cF;
		state.cF ^= state.cA;
		// cF, after taking in cy and cA, is mixed with ae. ae is only reassigned in the bn block,
		// so this read uses its entry value.
		state.cF ^= state.ae;

		state.cw = state.ad & ~state.cw;
		state.cw ^= state.aR;
		state.ag ^= state.cw;

		state.b = state.b & state.ad;
		state.b ^= state.W;
		state.bK ^= state.b;
		state.bK = state.aL & ~state.bK;
		state.bK ^= state.cC;
		state.r ^= state.bK;

		state.cB = state.cB & state.ad;
		state.cB = state.cz ^ state.cB;
		state.cB = state.V & ~state.cB;
		state.cB ^= state.cE;
		state.cB = state.aL & state.cB;
		state.cB ^= state.ag;
		// bu absorbs cB here. Every earlier read of bu, such as the ORs into bO and cj, used its
		// entry value.
		state.bu ^= state.cB;

		state.aS = state.M & ~state.aS;
		state.aS = state.aq ^ state.aS;
		state.aS &= ~state.bC;

		state.aq = state.M & ~state.E;
		state.aq = state.bJ ^ state.aq;
		state.aq = state.aq & state.ac;
		state.aq ^= state.bB;

		state.bB = state.M & ~state.ci;
		state.bB = state.bv ^ state.bB;
		state.ba ^= state.bB;
		state.ck ^= state.ba;
		state.af ^= state.ck;
		// bz takes the af chain. z was masked with the entry bz, while the cc, cm, aw and cp steps
		// further on read this new value.
		state.bz ^= state.af;

		state.bv = state.M & state.bv;
		state.bv ^= state.E;
		state.bv |= state.ac;
		state.bv ^= state.c;
		state.bv &= ~state.ay;
		state.bv ^= state.aq;
		state.aN ^= state.bv;
		// br absorbs aN. aN and bv are then rebuilt from the new br as br OR H and bY AND NOT br.
		state.br ^= state.aN;
		state.aN = state.br | state.H;
		state.bv = state.bY & ~state.br;

		state.ao = state.M & ~state.ao;
		state.ao = state.bx ^ state.ao;
		state.by ^= state.ao;
		state.by |= state.ay;
		state.by ^= state.bh;
		state.B ^= state.by;
		// aj is updated from B and then combined with d, L, F and x into many masks. For instance
		// cz = F AND NOT (aj AND F) reduces to F AND NOT aj, the same value as bx.
		state.aj ^= state.B;

		state.B = state.aj & ~state.d;
		state.by = state.aj & state.d;
		state.by ^= state.L;
		state.bh = state.aj & state.bH;
		state.ao = state.aj & state.d;
		state.ao ^= state.bL;
		state.bx = state.F & ~state.aj;
		state.aq = state.aj & ~state.x;
		state.c = state.aj & state.aA;
		state.c ^= state.bH;
		state.af = state.aj & ~state.d;
		state.af ^= state.bH;
		state.ck = state.aj & ~state.L;
		state.ck ^= state.bL;
		state.ba = state.aa ^ state.aj;
		state.bB = state.aj | state.F;
		state.bJ = state.bB & ~state.F;
		state.cB = state.x | state.bB;
		state.ag = state.bB & ~state.x;
		state.cE = state.aj & state.F;
		state.cz = state.F & ~state.cE;
		state.bK = state.cz & ~state.x;

		state.cC = state.x | state.cz;

		state.b = state.bL ^ state.aj;
		state.W = state.aj & state.d;
		state.cw = state.aj ^ state.F;
		state.aR = state.aj & ~state.bH;
		state.aR ^= state.d;
		state.aa = state.aj & ~state.aa;
		state.aa ^= state.L;
		state.cA = state.aj & state.aA;
		state.cA ^= state.d;
		state.cy = state.aj & ~state.F;
		state.cy = state.cy & ~state.x;
		state.bR = state.aj & state.cj;
		state.bR = state.bH ^ state.bR;
		state.cD = state.aj & state.d;
		state.cD ^= state.bH;
		state.bH = state.M & ~state.E;
		state.bH = state.bj ^ state.bH;
		state.aS = state.bH ^ state.aS;
		state.w ^= state.aS;
		// D takes the w chain. The blocks that follow pair D with the aj-based masks, typically
		// narrow the result by NOT ab and then by T.
		state.D ^= state.w;

		state.w = state.D & ~state.d;
		state.w = state.by ^ state.w;

		state.cA = state.cA & ~state.D;
		state.cA = state.b ^ state.cA;

		state.b = state.bh & ~state.D;
		state.b ^= state.L;
		state.b = state.b & ~state.ab;

		state.bR = state.bR & ~state.D;
		state.bR = state.W ^ state.bR;

		state.bL = state.bL | state.D;
		state.bL = state.ao ^ state.bL;
		state.bL = state.bL & ~state.ab;

		state.ao = state.cD & ~state.D;
		state.ao = state.aA ^ state.ao;
		state.ao = state.ao & ~state.ab;

		state.aA = state.cj & ~state.D;
		state.aA = state.cD ^ state.aA;
		state.aA = state.aA & ~state.ab;

		// aA = T AND NOT (bR XOR aA), with bR holding (bR AND NOT D) XOR W from just above.
		state.aA = state.bR ^ state.aA;
		state.aA = state.T & ~state.aA;

		state.bR = state.D & ~state.d;
		state.bR = state.cj ^ state.bR;
		state.cj = state.c & ~state.D;
		state.cj = state.aa ^ state.cj;
		state.ao = state.cj ^ state.ao;
		state.ao = state.T & ~state.ao;

		state.cj = state.n & ~state.D;
		state.aa = state.D | state.ba;
		state.aa = state.aa & ~state.ab;
		state.ck = state.ck | state.D;
		state.ck = state.af ^ state.ck;
		state.ck = state.ab | state.ck;
		state.ck = state.w ^ state.ck;
		state.aA ^= state.ck;
		// q absorbs aA. aA is then reused from D AND B, so the value in q is the earlier ck-based
		// one.
		state.q ^= state.aA;
		state.aA = state.D & state.B;
		state.aA = state.aA & ~state.ab;
		state.aA = state.bR ^ state.aA;
		state.aA = state.T & ~state.aA;
		state.bR = state.aR & ~state.D;
		state.bR = state.by ^ state.bR;
		state.aa = state.bR ^ state.aa;
		state.ao = state.aa ^ state.ao;
		// cd absorbs ao here; its new value is what the G-based masks after G's update read.
		state.cd ^= state.ao;
		state.bh = state.D & ~state.bh;
		state.bh = state.aR ^ state.bh;
		state.b = state.bh ^ state.b;
		state.ba = state.D & ~state.ba;
		state.ba = state.by ^ state.ba;
		state.bL = state.ba ^ state.bL;
		state.bL = state.T & ~state.bL;
		state.bL ^= state.b;
		// p absorbs bL. bL is reused a few steps on, so p keeps the T-masked chain value.
		state.p ^= state.bL;

		state.B = state.D & state.B;
		state.B = state.c ^ state.B;
		state.B |= state.ab;
		state.B = state.cA ^ state.B;

		state.aA = state.B ^ state.aA;
		// v is updated from aA and then combined with cF in every basic way. Since cA is cF AND
		// NOT v, c = cA OR v equals cF OR v, the same as aA. Likewise b = v AND NOT (v AND NOT cF)
		// equals v AND cF, the same as ba. Example cF=1, v=0: aA=1, B=1, cA=1, c=1, bL=0, b=0.
		state.v ^= state.aA;

		state.aA = state.cF | state.v;
		state.B = state.cF ^ state.v;
		state.cA = state.cF & ~state.v;

		state.c = state.cA | state.v;
		state.bL = state.v & ~state.cF;

		state.b = state.v & ~state.bL;
		state.ba = state.v & state.cF;
		state.at = state.z ^ state.at;
		state.bk = state.at ^ state.bk;
		state.bk = state.bn & ~state.bk;
		state.bk ^= state.aQ;
		state.aY ^= state.bk;
		// S absorbs aY, whose chain read z as it was masked earlier. S then drives the following
		// block together with bC, bs and ae.
		state.S ^= state.aY;
		state.aY = state.S & ~state.bC;
		state.bk = state.aY & ~state.bs;
		state.aY = state.aY & ~state.bs;

		state.aQ = state.bC | state.S;
		// (bs OR aQ) XOR aQ equals bs AND NOT aQ, where aQ is bC OR S. Example bs=1, aQ=0 gives 1;
		// any bit with aQ=1 gives 0.
		state.at = state.bs | state.aQ;
		state.at ^= state.aQ;
		state.aE ^= state.at;
		state.aE |= state.K;

		// at takes bs OR (aQ AND NOT bC) and keeps it until it is mixed with ao further on.
		state.at = state.aQ & ~state.bC;
		state.at = state.bs | state.at;
		state.aY = state.aQ ^ state.aY;
		state.aY = state.ae & ~state.aY;
		state.aY ^= state.bC;
		state.cg ^= state.aY;
		state.cg |= state.be;

		state.aY = state.bC & ~state.S;
		state.aV ^= state.aY;
		state.aV = state.ae & state.aV;
		state.aE ^= state.aV;
		state.aE &= ~state.be;

		state.aV = state.aY & ~state.bs;
		state.aV = state.aV & ~state.ae;
		state.aV |= state.K;

		state.aY = state.aY & ~state.bs;
		state.aY = state.aQ ^ state.aY;
		state.aX ^= state.aY;
		state.aX |= state.K;

		state.aY = state.S ^ state.bC;
		// z is overwritten with (bs OR (S XOR bC)) XOR aQ. by and the later at step read this new
		// z, not the masked one.
		state.z = state.bs | state.aY;
		state.z = state.aQ ^ state.z;
		state.by = state.ae & ~state.z;
		state.bk = state.aY ^ state.bk;
		state.bk = state.ae | state.bk;

		state.bh = state.S & state.bC;
		state.au ^= state.bh;
		state.au |= state.K;
		state.aR = state.bh & ~state.bs;
		state.aR = state.aQ ^ state.aR;
		state.aR |= state.K;

		// (bs OR bh) XOR bh reduces to bs AND NOT bh before it is folded into ch.
		state.ao = state.bs | state.bh;
		state.ao = state.bh ^ state.ao;
		state.ch ^= state.ao;
		state.ch |= state.K;

		state.ao = state.bh & state.ae;
		state.aa = state.bs | state.bh;
		state.aa = state.aY ^ state.aa;
		state.ao = state.aa ^ state.ao;
		state.aV = state.ao ^ state.aV;
		state.ao = state.bC & ~state.bh;
		state.aa = state.bs | state.ao;
		state.aa = state.ae & ~state.aa;
		state.bR = state.bs | state.ao;
		state.bR = state.aQ ^ state.bR;
		state.aa = state.bR ^ state.aa;
		state.aR = state.aa ^ state.aR;
		state.aR &= ~state.be;

		state.at = state.ao ^ state.at;
		state.ca ^= state.at;
		state.au = state.ca ^ state.au;
		state.cg = state.au ^ state.cg;
		// j absorbs cg, and cg is reused as bJ XOR j. The block that follows crosses j with the
		// aj-based masks and narrows results by d and N.
		state.j ^= state.cg;
		state.cg = state.bJ ^ state.j;
		state.au = state.x | state.cg;

		state.ca = state.cg & state.x;
		state.ca = state.cg ^ state.ca;
		state.ca = state.d & ~state.ca;

		state.cg = state.j & ~state.cE;
		state.cg = state.bB ^ state.cg;
		state.aq ^= state.cg;
		state.aq = state.d & ~state.aq;

		state.ao = state.j & state.cw;
		state.ao = state.bB ^ state.ao;
		state.ao = state.x | state.ao;

		state.aa = state.j & ~state.bB;
		state.aa ^= state.bx;
		state.au ^= state.aa;
		state.au = state.d & ~state.au;

		state.aa = state.j & state.aj;
		state.ao = state.aa ^ state.ao;
		state.au = state.ao ^ state.au;
		state.au = state.N & state.au;

		state.ao = state.j & ~state.cE;
		state.ao = state.bx ^ state.ao;
		state.cy ^= state.ao;
		state.aq = state.cy ^ state.aq;
		state.aq = state.N & state.aq;

		state.cy = state.j & state.aj;
		state.cy = state.F ^ state.cy;
		state.bK = state.cy ^ state.bK;
		state.bK = state.d & state.bK;

		state.cy = state.j & ~state.bB;
		state.cy = state.bJ ^ state.cy;
		state.bK ^= state.cy;
		state.bK = state.N & ~state.bK;

		state.cw = state.j & ~state.cw;
		state.cw ^= state.cE;
		state.ag ^= state.cw;

		state.cw = state.j & state.bB;
		state.cw ^= state.cz;
		state.cC ^= state.cw;
		state.cC = state.d & state.cC;

		// aF, set at the very start, is mixed with cw here, then carried into aD and bK; the
		// result reaches G through cB.
		state.aF ^= state.cw;
		state.aD ^= state.aF;
		state.bK ^= state.aD;
		state.bK ^= state.bs;
		state.aD = state.j & state.aj;
		state.aD ^= state.aj;
		state.aD = state.aD & state.x;
		state.aD = state.d & ~state.aD;
		state.aD = state.ag ^ state.aD;
		state.ag = state.j & ~state.bB;
		state.ag ^= state.bB;
		state.cB ^= state.ag;
		state.cB = state.d & state.cB;
		state.cB = state.N & ~state.cB;
		state.cB ^= state.aD;
		// G changes here. Earlier reads saw its entry value, while the masks just after and the
		// later u and O blocks use the new one.
		state.G ^= state.cB;

		// cB, aD and ag all start as G AND NOT cd and then diverge. bB = (cd OR G) XOR G reduces
		// to cd AND NOT G.
		state.cB = state.G & ~state.cd;
		state.aD = state.G & ~state.cd;
		state.ag = state.G & ~state.cd;
		state.bB = state.cd | state.G;
		state.bB ^= state.G;
		state.aF = state.cd | state.G;

		state.cw = state.j & ~state.aj;
		state.cw = state.bJ ^ state.cw;
		state.bJ = state.cw ^ state.x;
		state.cC ^= state.bJ;
		state.aq ^= state.cC;
		// Y absorbs aq and is paired with p. Because cz = p AND NOT Y, cE = p AND NOT cz equals p
		// AND Y, and ao = p OR (Y AND NOT p) equals p OR Y.
		state.Y ^= state.aq;

		state.aq = state.p | state.Y;
		state.cC = state.Y & state.p;
		state.bJ = state.Y ^ state.p;
		state.cz = state.p & ~state.Y;
		state.cE = state.p & ~state.cz;
		state.cy = state.Y & ~state.p;
		state.ao = state.p | state.cy;
		state.cw = state.x | state.cw;
		state.cw = state.cg ^ state.cw;
		state.ca ^= state.cw;
		state.au ^= state.ca;
		state.ac ^= state.au;
		state.at = state.ae | state.at;
		state.at = state.z ^ state.at;
		state.at &= ~state.K;
		state.bh = state.ae | state.bh;
		state.ch ^= state.bh;
		state.ch |= state.be;
		state.ch ^= state.aV;

		// bn absorbs ch, and ch is reused as bn AND NOT bE. The block that follows combines the
		// new bn with bE, o, cf and P.
		state.bn ^= state.ch;
		state.ch = state.bn & ~state.bE;
		state.aV = state.ch & ~state.o;
		state.aV = state.bn ^ state.aV;

		state.bh = state.cf | state.aV;
		state.bh = state.bn ^ state.bh;
		state.bh = state.P | state.bh;

		state.ae = state.ch & ~state.cf;
		state.z = state.ch & ~state.cf;

		state.cc = state.bn & ~state.cc;
		state.cc = state.g ^ state.cc;
		// g is set to bz AND cc, reading the bz updated in the M block, and is later mixed with
		// bA.
		state.g = state.bz & state.cc;

		state.au = state.bn | state.ap;
		state.au = state.au & ~state.bz;
		state.au = state.cc ^ state.au;

		state.cc = state.bE & ~state.bn;
		state.ca = state.cc & ~state.o;
		state.cw = state.ca & ~state.cf;
		state.ca = state.cf | state.ca;

		state.bA = state.bn | state.bA;
		state.bA = state.am ^ state.bA;
		state.g = state.bA ^ state.g;

		state.bA = state.bE | state.bn;
		state.cg = state.o | state.bA;
		state.bx = state.cf | state.bA;
		state.bx = state.bA ^ state.bx;

		state.aa = state.bA & ~state.o;
		state.aa = state.bE ^ state.aa;
		state.z = state.aa ^ state.z;
		state.z = state.P | state.z;
		state.aa = state.bA & ~state.o;
		state.bR = state.bA & ~state.o;

		state.aQ = state.bA & ~state.bn;
		state.ck = state.o | state.aQ;
		state.ck = state.ch ^ state.ck;
		state.w = state.bA & ~state.o;
		state.w = state.cf | state.w;
		state.cm = state.bn & state.cm;
		state.cm = state.bz & ~state.cm;
		state.af = state.bE & state.bn;
		state.cD = state.af & ~state.o;
		state.cD = state.bn ^ state.cD;
		state.W = state.cf | state.cD;
		state.cD = state.cD & state.cf;
		state.cD = state.bn ^ state.cD;
		state.cD = state.P | state.cD;
		state.aS = state.bn & ~state.af;
		state.bH = state.o | state.aS;

		state.bH = state.bA ^ state.bH;
		state.ca = state.bH ^ state.ca;
		state.bh = state.ca ^ state.bh;
		state.bR = state.aS ^ state.bR;
		state.av = state.bR ^ state.av;
		state.av = state.av & ~state.P;
		state.av = state.bx ^ state.av;
		state.av = state.bi & ~state.av;
		state.cw = state.af ^ state.cw;
		state.bx = state.af & ~state.o;
		state.bx = state.cc ^ state.bx;
		state.cc = state.o | state.bn;
		state.cc = state.bA ^ state.cc;
		state.cc = state.cf & ~state.cc;
		state.cc = state.bn ^ state.cc;
		state.cc = state.cc & ~state.P;

		state.i &= ~state.bn;
		state.aw = state.bn & state.aw;
		state.aw = state.aU ^ state.aw;
		state.aw = state.bz & state.aw;
		state.aw = state.cu ^ state.aw;
		state.aw = state.cf | state.aw;
		state.aw = state.g ^ state.aw;
		// Q receives its second update, from aw. aw and g are then rebuilt from this Q together
		// with the p and Y masks.
		state.Q = state.aw ^ state.Q;
		state.aw = state.Q & ~state.cE;
		state.aw = state.Y ^ state.aw;
		state.aw = state.bu | state.aw;
		state.g = state.Q & ~state.cy;

		state.cu = state.bE ^ state.bn;
		state.aU = state.cu & ~state.o;
		state.aU = state.af ^ state.aU;
		state.W = state.aU ^ state.W;
		state.cD = state.W ^ state.cD;
		state.cg = state.cu ^ state.cg;
		state.w = state.cg ^ state.w;
		state.z = state.w ^ state.z;
		state.av = state.z ^ state.av;
		// h absorbs av, and av becomes (h AND cF) XOR cF, which is cF AND NOT h; h=1, cF=1 gives
		// 0.
		state.h ^= state.av;
		state.av = state.h & state.cF;
		state.av = state.cF ^ state.av;
		state.z = state.aA ^ state.h;
		state.w = state.h & state.cF;
		state.w = state.v ^ state.w;
		state.cg = state.h & state.bL;
		state.W = state.h & ~state.cF;
		state.W = state.cF ^ state.W;
		state.aU = state.h & state.v;
		state.aU = state.bL ^ state.aU;
		state.af = state.h & state.cA;
		state.af = state.c ^ state.af;
		state.c = state.h & state.c;
		state.c = state.ba ^ state.c;
		state.bA = state.h & ~state.B;
		state.bA = state.bL ^ state.bA;
		state.bR = state.h & ~state.cF;
		state.bR = state.v ^ state.bR;
		state.aS = state.h & ~state.cF;
		state.aS = state.cA ^ state.aS;
		state.ca = state.h & state.B;
		state.ca = state.B ^ state.ca;
		state.bH = state.h & ~state.aA;
		state.bH = state.ba ^ state.bH;
		state.ba = state.h & state.cF;
		state.ba = state.cA ^ state.ba;
		// cA, just consumed by ba, is reused from cu AND NOT o, so the h-based values above keep
		// the earlier cA.
		state.cA = state.cu & ~state.o;

		state.cA = state.ch ^ state.cA;
		state.ae = state.cA ^ state.ae;
		state.ae = state.ae & ~state.P;
		state.ae = state.bi & ~state.ae;
		state.cA = state.cf | state.cu;
		state.cA = state.aV ^ state.cA;
		state.cA = state.cA & ~state.P;
		state.cA = state.cw ^ state.cA;
		state.cA = state.bi & state.cA;
		state.cA = state.bh ^ state.cA;
		state.bb ^= state.cA;

		state.aa = state.cu ^ state.aa;
		state.aa = state.cf | state.aa;
		state.aa = state.ck ^ state.aa;
		state.cc = state.aa ^ state.cc;
		state.ae = state.cc ^ state.ae;
		// K absorbs ae. The ORs of K into aE, aV, aX, au, aR, ch and at all read its entry value.
		state.K ^= state.ae;

		state.cq &= ~state.bn;
		state.aP = state.bn & state.aP;
		state.aP = state.bz & state.aP;
		state.bp = state.bn & ~state.bp;
		state.bp = state.cv ^ state.bp;
		state.bp = state.bz & state.bp;
		state.bp = state.i ^ state.bp;
		state.bp = state.cf | state.bp;
		state.cr = state.bn & state.cr;

		state.cr = state.aT ^ state.cr;
		state.cr = state.bz & state.cr;
		state.cr = state.cq ^ state.cr;
		state.cr = state.cf | state.cr;
		state.cr = state.au ^ state.cr;
		// M gets its second update, from the cr chain, and cr is then reused for unrelated terms.
		state.M = state.cr ^ state.M;
		state.cr = state.cf | state.bn;
		state.cr = state.bx ^ state.cr;
		state.cr = state.P | state.cr;
		state.cs = state.bn & ~state.cs;
		state.cs = state.ai ^ state.cs;
		state.ai = state.o | state.bn;
		state.ai = state.cf | state.ai;
		state.ai = state.aQ ^ state.ai;
		state.cr = state.ai ^ state.cr;
		state.cr = state.bi & ~state.cr;
		state.cr = state.cD ^ state.cr;
		// ay absorbs cr. cD keeps cd OR G OR ay, and cr becomes that same OR XOR ay, both using
		// the G set earlier.
		state.ay = state.cr ^ state.ay;
		state.cr = state.G | state.ay;
		state.cD = state.cd | state.cr;
		state.cr = state.cd | state.cr;
		state.cr = state.ay ^ state.cr;
		state.ai = state.ay ^ state.G;
		state.aQ = state.cd | state.ai;
		state.bx = state.ai & ~state.cd;
		state.au = state.ai ^ state.cd;

		// cq = G AND NOT ay, so G AND NOT cq equals G AND ay, and aT ends as (cd OR (G AND ay))
		// XOR cq. Example G=1, ay=0: cq=1, G AND NOT cq = 0, so aT = cd XOR 1.
		state.cq = state.G & ~state.ay;
		state.aT = state.G & ~state.cq;
		state.aT = state.cd | state.aT;
		state.aT = state.cq ^ state.aT;
		state.cB ^= state.cq;
		state.bx = state.cq ^ state.bx;
		state.i = state.ay & state.G;
		state.i = state.i ^ state.cd;
		state.cv = state.ay & ~state.G;
		state.ae = state.G | state.cv;
		state.aQ = state.ae ^ state.aQ;
		state.ae = state.ae & ~state.cd;
		state.ae = state.ay ^ state.ae;
		state.cc = state.cd | state.cv;
		state.cc = state.ai ^ state.cc;
		state.ai = state.cv & ~state.cd;
		state.ag ^= state.cv;
		state.cp = state.bn & ~state.cp;
		state.cp = state.bY ^ state.cp;

		state.cp = state.bz & ~state.cp;

		state.cp = state.cs ^ state.cp;
		state.bp = state.cp ^ state.bp;
		// u absorbs bp. Everything after reads this new u, while bP near the top took the entry u.
		state.u ^= state.bp;
		state.cr = state.cr & ~state.u;
		state.cr = state.au ^ state.cr;
		state.bp = state.bB & state.u;
		state.bp = state.aF ^ state.bp;
		state.bp = state.aI & ~state.bp;
		state.ae = state.u | state.ae;
		state.aD = state.u & ~state.aD;
		state.aD = state.aQ ^ state.aD;
		state.bB = state.bB & state.u;
		state.bB = state.cD ^ state.bB;
		state.bp ^= state.bB;
		state.bB = state.cq & ~state.u;
		state.bB = state.cq ^ state.bB;
		state.bB = state.aI & ~state.bB;
		state.bB = state.aD ^ state.bB;
		state.cc = state.u & ~state.cc;
		state.cc = state.au ^ state.cc;
		state.aF = state.u & ~state.aF;
		state.aF = state.bx ^ state.aF;
		state.aF = state.aI & ~state.aF;
		state.aF ^= state.ae;
		state.cq = state.u & ~state.cq;
		state.cq = state.ay ^ state.cq;
		state.cq = state.aI & ~state.cq;
		state.cq = state.cr ^ state.cq;
		state.aT ^= state.u;
		state.cr = state.u & ~state.i;
		state.cr = state.ay ^ state.cr;
		state.cr = state.cr & state.aI;
		state.cr ^= state.aT;
		state.i = state.u | state.i;
		state.i = state.au ^ state.i;
		state.i = state.aI & ~state.i;
		state.au = state.G | state.u;
		state.ag = state.ag & state.u;
		state.ag ^= state.cB;
		state.ag = state.aI & ~state.ag;
		state.ag = state.cc ^ state.ag;
		state.cc = state.u & ~state.G;
		state.ai = state.ai & state.u;
		state.ai = state.G ^ state.ai;
		state.i = state.ai ^ state.i;
		state.ai = state.u & ~state.G;
		state.ct = state.bn & state.ct;
		state.ct = state.bG ^ state.ct;
		state.aP = state.ct ^ state.aP;

		state.aP = state.aP & ~state.cf;
		state.am = state.bn & ~state.am;
		state.am = state.cl ^ state.am;
		state.cm = state.am ^ state.cm;
		state.aP = state.cm ^ state.aP;
		// aP is mixed with S. bs is then rebuilt from S and folded through bk, at and aR into bl,
		// which the next block pairs with f, bE and al.
		state.aP ^= state.S;
		state.bs = state.S & ~state.bs;
		state.bs = state.aY ^ state.bs;
		state.bk = state.bs ^ state.bk;
		state.at = state.bk ^ state.at;
		state.aR ^= state.at;
		state.bl = state.aR ^ state.bl;


		// f and bl are split: aR = f AND NOT bl and bk = bl AND f. aY then becomes al OR ((bE AND
		// bk) XOR aR).
		state.aR = state.f & ~state.bl;
		state.at = state.bE & state.aR;

		state.bk = state.bl & state.f;
		state.aY = state.bE & state.bk;
		state.aY = state.aR ^ state.aY;
		state.aY = state.al | state.aY;
		state.aR = state.f | state.bl;
		state.aR = state.bE & ~state.aR;
		state.aR = state.aR & state.al;
		state.aR = state.aW ^ state.aR;
		state.aW = state.bl & ~state.f;
		state.S = state.bE & state.aW;
		state.S ^= state.aW;
		state.S = state.S & state.al;
		state.at = state.aW ^ state.at;
		state.cm = state.al | state.at;
		state.at = state.at & state.al;
		state.aW = state.f | state.aW;
		state.am = state.bE & state.aW;
		state.am = state.bk ^ state.am;
		state.at = state.am ^ state.at;
		state.aW ^= state.bE;
		state.aW = state.al & state.aW;
		state.aW = state.bM ^ state.aW;
		state.aW = state.aL & ~state.aW;
		state.bM = state.bl & ~state.al;
		state.bM = state.bS ^ state.bM;
		state.bM = state.aL & ~state.bM;
		state.bM ^= state.at;
		state.bM &= ~state.bi;
		state.at = state.bl ^ state.f;
		state.bO ^= state.at;
		state.bO = state.aL & state.bO;
		state.bO = state.aR ^ state.bO;
		state.aR = state.bE & ~state.at;
		state.aR = state.f ^ state.aR;
		state.bS = state.al | state.aR;
		state.aR = state.al | state.aR;
		state.am = state.bE & ~state.at;
		state.am = state.bl ^ state.am;
		state.aR = state.am ^ state.aR;
		state.aR = state.aL & ~state.aR;
		state.aR = state.cm ^ state.aR;
		state.aR = state.aR & ~state.bi;
		state.cm = state.bE & ~state.at;
		state.cm = state.al | state.cm;
		state.bk = state.bE & ~state.bl;
		state.bk = state.at ^ state.bk;
		state.bk = state.bk ^ state.al;
		state.bI = state.bl ^ state.bI;
		state.aY = state.bI ^ state.aY;
		state.a = state.aY ^ state.a;
		state.aR = state.a ^ state.aR;
		// E absorbs aR, and w is narrowed by the new E at once. Earlier reads of E in the M block
		// saw its entry value.
		state.E ^= state.aR;
		state.w = state.w & ~state.E;
		state.aR = state.aL & state.bI;
		state.aR = state.bk ^ state.aR;
		state.bM = state.aR ^ state.bM;
		// O absorbs bM and is paired with u and G. bk = O AND NOT u and ae = u AND NOT O, so bx =
		// u AND NOT ae equals u AND O.
		state.O ^= state.bM;
		state.bM = state.O ^ state.u;
		state.aR = state.G | state.O;
		state.aR = state.bM ^ state.aR;
		state.bk = state.O & ~state.u;
		state.a = state.bk & ~state.G;
		state.aY = state.bk & ~state.G;
		state.cl = state.u | state.bk;
		state.ct = state.cl & ~state.G;
		state.bG = state.cl & ~state.G;
		state.bG = state.u ^ state.bG;
		state.ai = state.bk ^ state.ai;
		state.cB = state.bk & ~state.G;
		state.cB = state.u ^ state.cB;
		state.aT = state.O | state.u;
		state.au = state.aT ^ state.au;
		state.aT = state.O & ~state.G;
		state.ae = state.u & ~state.O;
		state.aY = state.ae ^ state.aY;
		state.bx = state.u & ~state.ae;
		state.ct = state.bx ^ state.ct;
		state.aD = state.G | state.bx;
		state.aD = state.ae ^ state.aD;
		state.cD = state.ae & ~state.G;
		state.cD = state.cl ^ state.cD;
		state.cl = state.ae ^ state.G;
		// aQ = O XOR (O AND NOT G), which equals O AND G.
		state.aQ = state.O & ~state.G;
		state.aQ = state.O ^ state.aQ;
		state.cp = state.O & state.u;
		state.cp = state.cp & ~state.G;
		state.cp ^= state.bx;

		state.bS = state.bI ^ state.bS;
		state.bS = state.aL & state.bS;

		state.cm = state.bI ^ state.cm;
		state.bS = state.cm ^ state.bS;
		state.bS |= state.bi;
		state.bS = state.bO ^ state.bS;
		// s absorbs bS, after which bS is reused as (bE AND bl) XOR at.
		state.s ^= state.bS;
		state.bS = state.bE & state.bl;
		state.bS = state.at ^ state.bS;
		state.at = state.al & state.bS;
		state.at = state.bI ^ state.at;
		state.aW = state.at ^ state.aW;
		state.bS = state.al & ~state.bS;
		state.bS = state.am ^ state.bS;
		state.bS = state.aL & state.bS;
		state.bS = state.S ^ state.bS;
		state.bS |= state.bi;
		state.bS = state.aW ^ state.bS;
		// A absorbs bS, and the closing block pairs A with p, Y, cy, cz and the twice-updated Q.
		state.A ^= state.bS;

		// (A AND p) XOR p equals p AND NOT A, so bS becomes Q AND NOT (p AND NOT A). Example A=0,
		// p=1, Q=1 gives 0.
		state.bS = state.A & state.p;
		state.bS = state.p ^ state.bS;
		state.bS = state.Q & ~state.bS;

		state.aW = state.A & state.cy;
		state.aW = state.p ^ state.aW;
		// S and the new aW both equal Q AND NOT aW. S is written first because the next assignment
		// replaces the aW it reads.
		state.S = state.Q & ~state.aW;

		state.aW = state.Q & ~state.aW;
		state.am = state.p ^ state.A;
		state.am = state.Q & ~state.am;

		state.at = state.A & state.bJ;
		state.at = state.bJ ^ state.at;
		state.bI = state.Q & ~state.A;
		state.bO = state.A & state.p;
		state.bO = state.cE ^ state.bO;
		state.bO = state.Q & ~state.bO;

		state.cm = state.A & ~state.cy;
		state.cm = state.cz ^ state.cm;
		state.bI = state.cm ^ state.bI;
		state.bS = state.cm ^ state.bS;
		state.bS &= ~state.bu;

		state.cm = state.A & ~state.p;
		state.cm = state.cz ^ state.cm;
		state.cm = state.Q & state.cm;
		state.bx = state.A & state.cz;
		state.bx = state.cz ^ state.bx;

		state.cs = state.A & ~state.cz;
		state.cs = state.Y ^ state.cs;
		state.am = state.cs ^ state.am;
		state.am &= ~state.bu;

		// aq becomes bu OR (A AND NOT aq AND NOT Q), then XOR bI. bI here is cm XOR (Q AND NOT A)
		// from a few steps back and is reused right after.
		state.aq = state.A & ~state.aq;
		state.aq &= ~state.Q;
		state.aq = state.bu | state.aq;
		state.aq = state.bI ^ state.aq;

		state.bI = state.A & state.Y;
		state.bI = state.cE ^ state.bI;
		state.bI = state.Q & ~state.bI;

		state.cs = state.A & state.p;
		state.cs = state.Q & ~state.cs;
		state.cs = state.at ^ state.cs;
		state.cs &= ~state.bu;
		// cv = p XOR (A AND NOT cz) is mixed into g, which was set from Q and cy after Q's second
		// update. aw ends as g XOR aw, the last write of the method.
		state.cv = state.A & ~state.cz;
		state.cv = state.p ^ state.cv;
		state.g = state.cv ^ state.g;
		state.aw = state.g ^ state.aw;

	}
}
