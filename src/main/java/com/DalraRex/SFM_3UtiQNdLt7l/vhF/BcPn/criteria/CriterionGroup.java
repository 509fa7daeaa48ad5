/*
 * Reads a candidate filter from a binary stream and, when executed, swaps a target actor for the
 * first battle actor that passes it. The filter is a type test, plus a team test for type 7, and a
 * list of child criteria combined by mode. Calls must come in order: read builds the children,
 * bind captures the battle's actor list and resolved target and lets each child resolve its
 * sources, and execute then walks those candidates. Child criteria are inner classes that reach
 * the owning Node's helpers for source resolution and value reads.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.vhF.BcPn.criteria;

import com.game.battle.effect.actor.base.Combatant;
import com.game.battle.effect.base.Context2;
import com.game.battle.effect.base.Node;
import com.game.core.data.Executable;
import com.game.core.util.ValueOperator;
import java.io.DataInputStream;
import java.util.ArrayList;

public class CriterionGroup extends Node 
implements Executable{
	
	/**
	 * Key passed to resolveTarget in bind; the resolved context becomes the actor that a match
	 * replaces.
	 */
	private short targetId;
	
	/**
	 * type is compared against candidate.types[0]; team is meaningful only when type is 7.
	 */
	private byte type, team;
	
	/**
	 * Stays null when resolution yields nothing, and execute then falls back to the owner passed
	 * in.
	 */
	private Context2 replaceTarget;
	
	
	private byte combineMode;
	
	private CriterionNode[] children;
	/**
	 * Reference to the battle's actor list taken at bind time; execute scans it in list order, so
	 * earlier actors win.
	 */
	private ArrayList<Context2> candidates;

	
	
	@Override
	public void read(DataInputStream dis) throws Exception {
		
		targetId = dis.readShort();
		type = dis.readByte();
		// The stream carries team only when type is 7, so read order here must match the stream
		// exactly.
		if (type == 7) {
			team = dis.readByte();
		
		}
		
		combineMode = dis.readByte();
		
		
		// A length prefix, then for each child a one-byte class tag followed by that child's own
		// fields.
		short len =  dis.readShort();
		children = new CriterionNode[len];
		for(int i = 0; i < len; i++) {
			byte clazz = dis.readByte();
			switch (clazz) {
			case 0: children[i] =  new ComparisonCriterion(this);break;
			case 1: children[i] = new FlagCriterion(this);break;
			}
			// Tag 0 builds a ComparisonCriterion and tag 1 a FlagCriterion; the child's read
			// consumes the bytes right after its tag.
			children[i].read(dis);
		}
		
	}

	@Override
	public void bind(Context2 context) {
		super.bind(context);
		
		this.candidates = context.getBattle().getActors();
		this.replaceTarget = resolveTarget(context, targetId);
		for(CriterionNode n  : children) {
			// Each child resolves its value sources against this context once, so later matches
			// calls reuse them.
			n.prepare(context);
		}
	}

	
	
	/**
	 * Type -1 accepts all candidates. For type 7, team -3 needs the candidate's team > -1, -2
	 * accepts any team, and other values must equal the team. The cast assumes type-7 candidates
	 * are Combatants.
	 */
	private boolean matchesType(Context2 candidate) {

		// -1 accepts every candidate
		if (type == -1) return true;
		
		
		boolean matches = true;
		// Example: type 7 with team 2 matches a Combatant of type 7 on team 2 and rejects one on
		// team 3; a non-7 type matches on the type byte alone.
		if (candidate.types[0] == type) {
			if (type == 7) {
				if (team == -3) {
					return ((Combatant) candidate).getTeam() > -1;
					
				}else if(team == -2) {
					matches = true;
				}else {
					matches = (team == -2 || team == ((Combatant) candidate).getTeam());
				}
				
			}
			return matches;
		}else {
			return false;
		}
		
	}
	
	private boolean matchesChildren(Context2 source, Context2 candidate) {
		
		// Mode 0 needs every child to match the candidate and is true when there are none. Mode 1
		// needs any child to match the candidate and is false when there are none. Any other mode
		// never matches.
		if (combineMode == 0) {
			for(int i = 0; i <children.length; i++) {
				if (children[i].matches(candidate)) {
					continue;
				}else {
				
					return false;
				}
			}
			return true;
		}else if(combineMode == 1) {
			for(int i = 0; i < children.length; i++) {
				if (children[i].matches(candidate)) {
					return true;
				}else {
					continue;
				}
			}
			return false;
		}
		
		return false;
	}
	
	
	/**
	 * Replaces the configured target (or the owner when none is set) with the
	 * first candidate that matches the type and the child criteria.
	 */
	@Override
	public int execute(Context2 owner) {
		beforeExecute(owner);
		
		Context2 targetActor = this.replaceTarget == null ? owner : this.replaceTarget;
		
		for(Context2 candidate : candidates) {	
			if (matchesType(candidate)
				&& matchesChildren(owner, candidate)) {
			// Registers the pair for the first match only; with no match nothing is added.
			owner.addReplaceActor(targetActor, candidate); 
			break;
			}
		}
		
		
	
		// Returns 0 whether or not a candidate matched.
		return 0;
	}
	
	
	@Override
	public void release() {
		super.release();
		for(int i =0; i < children.length; i++) {
			children[i] = null;
		}
		children = null;
	}
	@Override
	public String toString() {

		return super.toString();
	}
	
	
	/**
	 * Non-static, so each criterion is tied to its enclosing group; owner supplies resolveSource
	 * and readValue.
	 */
	public abstract class CriterionNode implements Executable{
	
		protected Node owner;
		
		public CriterionNode(Node owner) {
		
			this.owner = owner;
		}
		public abstract void prepare(Context2 context);
		public abstract boolean matches(Context2 context);
		
	}
	
	/**
	 * Combines an operand read from the candidate with a left value using opType, then tests the
	 * result against a right value using operator.
	 */
	public class ComparisonCriterion extends CriterionNode{

		public byte operandType;
		public short operandKey;
		public byte opType;
		
		public boolean rightFromOther, leftFromOther;
		public byte leftType, rightType;
		public short leftKey, rightSlotKey,rightKey;
		private Context2 leftSource, rightSource;
		public byte operator;
		
		public int leftConst, rightConst;
		public short leftSlotKey;
		
		public ComparisonCriterion(Node owner) {
			super(owner);
		}
		
		@Override
		public void prepare(Context2 context) {
			
			if (leftFromOther) {
				this.leftSource = owner.resolveSource(context, leftKey, leftType);
			}
			if (rightFromOther) {
				this.rightSource = owner.resolveSource(context, rightKey, rightType);
			}
			
			
		}
		@Override
		public void read(DataInputStream dis) throws Exception {
			
			
			this.operandType = dis.readByte();
			this.operandKey = dis.readShort();
			this.operator = dis.readByte();
			this.opType = dis.readByte();
			this.leftFromOther = dis.readBoolean();
			// When the left side comes from another source, three fields follow (key, type, slot
			// key); otherwise a four-byte constant follows. The right side repeats this layout.
			if (this.leftFromOther) {
				leftKey = dis.readShort();
				leftType = dis.readByte();
				this.leftSlotKey = dis.readShort();
			}else {
				leftConst = dis.readInt();
			}
			this.rightFromOther = dis.readBoolean();
			if (this.rightFromOther) {
				this.rightKey = dis.readShort();
				rightType = dis.readByte();
				rightSlotKey = dis.readShort();
				
			}else {
				this.rightConst = dis.readInt();
			}
		}
		@Override
		public boolean matches(Context2 context) {
			
			// The operand is read from the candidate, while the left and right values are read
			// from the sources fixed in prepare, using the slot keys rather than the resolve keys.
			int opVal = owner.readValue(context, this.operandType, this.operandKey);
			
			int leftVal = leftFromOther ? 
					owner.readValue(this.leftSource, this.leftType, this.leftSlotKey)
			      : leftConst;
			
			int rightVal = this.rightFromOther ? 
					owner.readValue(this.rightSource, this.rightType, this.rightSlotKey) 
				  : this.rightConst;
			
			
			return ValueOperator.compare(ValueOperator.calculate(opVal, this.opType, leftVal), this.operator, rightVal);
		
		}
		@Override
		public String toString() {
	
			return super.toString();
		}
	}
	
	public class FlagCriterion extends CriterionNode{

		public byte flagBit;
		public boolean expected;
		public FlagCriterion(Node owner) {
			super(owner);
		}
		
		
		@Override
		public void prepare(Context2 context) {}

		@Override
		public void read(DataInputStream dis) throws Exception {
			this.flagBit = dis.readByte();
			this.expected = dis.readBoolean();
		}

		@Override
		public boolean matches(Context2 context) {
			// Example: flagBit 3 gives mask 8, so this matches when checkFlag(8) equals expected;
			// Java masks the shift to five bits, so flagBit 35 also gives 8.
			return context.checkFlag(1 << this.flagBit) == this.expected;
		}
		@Override
		public String toString() {

			return super.toString();
		}
	}

}
