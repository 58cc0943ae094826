/*
 * Runs a three-seat hold'em match: for each card array in the queue it plays one hand and records
 * that hand's action log, then shuts the players down and gives the recorded hands to a Logger.
 * Seat 0 is the dealer, seat 1 the small blind and seat 2 the big blind, and the seats array
 * rotates after each hand. A hand runs reset, blinds, hole cards and preflop betting, then flop,
 * turn and river, each followed by betting, then refund and showdown. Each player reply is
 * appended to the shared actions list and applied at once by updatePreflop or updatePostflop.
 * These move chips, set each player's active, folded and all-in flags, and replace the legal
 * actions players choose from; those flags and ongoing tell the loops when a street or the hand is
 * over.
 */
package engine;

import engine.Grammar.Action.Action;
import engine.Grammar.Action.Bet;
import engine.Grammar.Action.Call;
import engine.Grammar.Action.Check;
import engine.Grammar.Action.Deal;
import engine.Grammar.Action.Fold;
import engine.Grammar.Action.HoleCards;
import engine.Grammar.Action.Post;
import engine.Grammar.Action.Raise;
import engine.Grammar.Action.Refund;
import engine.Grammar.Action.Show;
import engine.Grammar.Action.Tie;
import engine.Grammar.Action.Win;
import engine.Grammar.Hand;
import engine.comm.HandOver;
import engine.comm.NewGame;
import engine.comm.NewHand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Table implements Runnable {
	
	//General Table Variables.
	private boolean ongoing;
	private Player p1, p2, p3;
	/**
	 * stack is the starting stack; sb is bb/2 with integer division, so bb 25 gives sb 12. handID
	 * starts at 1 and advances after each finished hand.
	 */
	private int stack, bb, sb, pot, handID = 1;
	/**
	 * Holds p1, p2 and p3 in the current seating order, which moveButton rotates.
	 */
	private Player[] seats; 
	private Board board;
	/**
	 * Log of the current hand only; reset replaces it, and the betting rules search back through
	 * it for the latest bet, raise or deal.
	 */
	protected ArrayList<Action> actions;
	protected ArrayList<Hand> hands;
	/**
	 * Names in the original seating order, given to the Logger.
	 */
	private String[] players;
	/**
	 * One card array per hand, with the hand in play at the head: indices 0 to 5 are hole cards, 6
	 * to 8 the flop, 9 the turn and 10 the river.
	 */
	private LinkedList<Card[]> cards;
	private int matchID, numHands;
	private Logger logger;
	
	public Table(int id, LinkedList<Card[]> cards, String[] players, int stack, int hands, int bb) {
		this.stack = stack;
		this.bb = bb;
		this.sb = bb/2;
		this.cards = cards;
		matchID = id;
		numHands = hands;
		p1 = new Player(players[0], hands);
		p2 = new Player(players[1], hands);
		p3 = new Player(players[2], hands);
		this.players = new String[]{p1.name, p2.name, p3.name};
		seats = new Player[]{p1, p2, p3};
		this.hands = new ArrayList<Hand>();
		// This also sets each seat's stack to the starting stack before any hand.
		announceNewGame();
	}
	
	@Override
	public void run() {
		// deal reads cards.get(0) for the whole hand, so the head is popped only after play
		// returns.
		while(!cards.isEmpty()) {
			play();
			cards.pop();
			hands.add(new Hand(handID++, seats, actions));
		}
		for (Player p : seats) {
			p.shutdown();
		}
		logger = new Logger(matchID, players, hands);
	}
	
	private void announceNewGame() {
		for (int i=0; i<3; i++) {
			// Each seat is told the names of the two seats after it, counting on from its own
			// index.
			NewGame g = new NewGame(matchID, stack, numHands, bb, seats[(i+1)%3].name, seats[(i+2)%3].name);
			seats[i].sendInfo(g);
			seats[i].stack = stack;
		}
	}
	
	private void announceNewHand() {
		for (int i=0; i<3; i++) {
			// Runs after the hole cards are dealt, so seats[i].hand is set; i is the seat index,
			// and bankrolls are listed as self, next seat, then the seat after.
			NewHand g = new NewHand(handID, i, seats[i].hand, seats[i].getBankroll(), seats[(i+1)%3].getBankroll(), seats[(i+2)%3].getBankroll());
			seats[i].sendInfo(g);
		}
	}
	
	private void announceHandOver() {
		for (int i=0; i<3; i++) {
			// Sent after showdown, so each player's list includes this hand's Show, Win, Tie and
			// Refund entries.
			HandOver g = new HandOver(seats[i].getBankroll(), seats[(i+1)%3].getBankroll(), seats[(i+2)%3].getBankroll(), getLastActions(seats[i]));
			seats[i].sendInfo(g);
		}
	}
	
	//Resets the table state for a new hand.
	private void reset() {
		// 1) Reset Sys Vars
		this.ongoing = true;
		this.pot = 0;
		this.board = new Board();
		// actions must be replaced before the players are reset, because calcMinRaise reads it; on
		// the empty list it returns 2*bb.
		this.actions = new ArrayList<Action>();
		for (Player p : seats) p.reset(new Action[] {new Fold(), new Call(), new Raise(calcMinRaise())}, stack);
	}
	
	/**
	 * With one bet or raise on the street the minimum is twice its amount, at least bb; with two,
	 * it is the top amount plus its player's pip minus the one before, at least 2*bb, and both are
	 * capped at maxStackPip. Example with bb 10 after blinds 5 and 10, big blind pip 10: 10+10-5 =
	 * 15, raised to the floor of 20.
	 */
	public int calcMinRaise() {
		if (actions.size() == 0) {
			return calcMinBet();
		} else {
			int first = recentBetOrRaise(1);
			int second = recentBetOrRaise(2);
			if (second == -1) {
				return Math.min(Math.max(this.bb, 2*actions.get(first).getAmount()), maxStackPip());
			} else {
				return Math.min(Math.max(2*this.bb, 
						(actions.get(first).getAmount() + actions.get(first).getPlayer().pip) - 
						actions.get(second).getAmount()), maxStackPip());
			}
		}
	}
	
	public int maxStackPip () {
		// Largest stack plus pip among players still to act post-flop; 0 when none are active.
		int maxStack = 0;
		for (Player p : getPostflopActive()) {
			if (p.stack+p.pip > maxStack) {
				maxStack = p.stack+p.pip;
			}
		}
		return maxStack;
	}
	
	public int minStack() {
		// Starts from the dealer seat's stack whether or not it is active, then lowers it to any
		// smaller stack among active players.
		int minStack = this.seats[0].stack;
		for (Player p : getPostflopActive()) {
			if (p.stack < minStack) {
				minStack = p.stack;
			}
		}
		return minStack;
	}
	public int calcMinBet() {
		return 2*this.bb;
	}
	public int calcMinBetPostFlop() {
		// Example: bb 10 and smallest stack 6 give a minimum bet of 6.
		return Math.min(this.bb, minStack());
	}
	
	//1 for most recent, 2 for the most recent before that and so on. -1 if none on this street.
	public int recentBetOrRaise(int k) {
		// Posts count as bets so the blinds set the preflop price, and a Deal marks the start of
		// the street and ends the search. Example: Post, Post, three HoleCards, Raise with k=2
		// returns the big blind's Post index, 1.
		for (int i = actions.size()-1; i >= 0; i--) {
			Action recent = actions.get(i);
			if (recent instanceof Bet || recent instanceof Post || recent instanceof Raise) {
				k--;
			} else if (recent instanceof Deal) {
				return -1;
			}
			if (k == 0) {
				return i;
			}
		}
		return -1;
	}
	
	public int getLatestStreet() {
		// Index of the most recent Deal, or -1 before the flop.
		int i = actions.size()-1;
		for (; i >= 0 && !(actions.get(i) instanceof Deal); i--) {
		}
		return i;
	}
	
	public void play() {
		// 1) Reset variables for new hand.
		reset();
		
		// 2) Collect the blinds.
		collectBlinds();
		
		// 3) Deal the cards.
		deal();
		
		// 4) Assign actions to each player.
		announceNewHand();
		preflopAction();
		
		// 5) Betting rounds.
		while(ongoing) {
			// Each pass deals the next street and plays its betting; the river deal clears
			// ongoing, so the loop ends after river betting, and two folds clear it sooner.
			deal();
			postflopAction();
		}
		
		// 6) Showdown.
		refund();
		// refund runs first so the unmatched amount leaves the pot before it is paid out.
		showdown();
		
		// 7) Announce results and move the button.
		announceHandOver();
		// Rotating by one moves the last seat to the front: A, B, C becomes C, A, B, so the old
		// big blind deals and the old dealer posts the small blind.
		moveButton();
	}

	public void collectBlinds() {
		// A short stack posts what it has, and collect then marks it all in.
		int sb = Math.min(seats[1].stack, this.sb);
		int bb = Math.min(seats[2].stack, this.bb);
		collect(seats[1], sb);
		actions.add(new Post(seats[1], sb));
		collect(seats[2], bb);
		actions.add(new Post(seats[2], bb));
		// Applied to the big blind's Post, which matches no action branch but still triggers the
		// all-in rule if a blind emptied a stack; the two posts also give the two entries
		// updatePreflop reads.
		updatePreflop();
	}
	
	public void collect(Player p, int amount) {
		// pip is what the player has put in on the current street and is zeroed at each new
		// street, while pot keeps the total.
		p.pip += amount;
		pot += amount;
		p.stack-=amount;
		if (p.stack == 0) {
			p.all_in = true; 
			p.active = false;
		}
	}
	
	private void deal() {
		//Get cards.
		Card[] cards = this.cards.get(0);
		if (board.cards.size() == 0) {
			// Hole cards go out one at a time, small blind first: small blind gets 0 and 3, big
			// blind 1 and 4, dealer 2 and 5.
			if (seats[0].hand == null) {
				// 0) Deal hole cards.
				seats[1].hand = new Card[] {cards[0], cards[3]}; 
				seats[2].hand = new Card[] {cards[1], cards[4]}; 
				seats[0].hand = new Card[] {cards[2], cards[5]}; 
				actions.add(new HoleCards(seats[1], new Card[] {cards[0], cards[3]}));
				actions.add(new HoleCards(seats[2], new Card[] {cards[1], cards[4]}));
				actions.add(new HoleCards(seats[0], new Card[] {cards[2], cards[5]}));
			} else {
				updatePostflop();
				// 1) Deal flop.
				board.add(new Card[] {cards[6], cards[7], cards[8]});
				actions.add(new Deal(new Card[] {cards[6], cards[7], cards[8]}));
				// New street: pips are zeroed, choices become Check or Bet, and undone reopens
				// betting for everyone not folded or all in.
				pipReset();
				undone();
			}
		} else {
			updatePostflop();
			if (board.cards.size() == 3) {
				// 3) Turn card.
				board.add(cards[9]);
				actions.add(new Deal(new Card[] {cards[6], cards[7], cards[8], cards[9]}));
				undone();
			} else if (board.cards.size() == 4) {
				// 4) River card.
				board.add(cards[10]);
				actions.add(new Deal(new Card[] {cards[6], cards[7], cards[8], cards[9], cards[10]}));
				undone();
				// No street follows the river, so this ends the loop in play once river betting is
				// done.
				this.ongoing = false;
			}
			pipReset();
		}
	}
	
	private void updatePreflop() {
		int owed = 0;
		Action last = this.actions.get(this.actions.size()-1);
		Action secondLast = this.actions.get(this.actions.size()-2);
		Player lastPlayer = last.getPlayer();

		
		if (last instanceof Call) {
			lastPlayer.active = false;
			// A call pays the gap between the latest bet, raise or post and what the caller has
			// in; after blinds 5 and 10 a small blind call pays 5.
			owed = this.actions.get(recentBetOrRaise(1)).getAmount() - (lastPlayer.pip);
			collect(lastPlayer, owed); 
		} else if (last instanceof Fold) {
			lastPlayer.active = false;
			lastPlayer.folded = true;				
		} else if (last instanceof Raise) {
			// undone must run before the raiser is marked inactive; the other order would make the
			// raiser act again.
			undone();
			lastPlayer.active = false;
			owed = last.getAmount() - (lastPlayer.pip);
			collect(lastPlayer, owed);
			updateActions(new Action[] {new Fold(), new Call(), new Raise(calcMinRaise())}); //Them re-raising you
		} else if (last instanceof Check) {
			lastPlayer.active = false;
		}
		
		// Two posts and three hole cards make five entries, so seven means dealer and small blind
		// have both acted; if both only called or folded, the big blind may check or raise.
		if (this.actions.size() == 7 && (last instanceof Call || last instanceof Fold) && (secondLast instanceof Call || secondLast instanceof Fold)) {
			this.seats[2].legalActions = new Action[] {new Check(), new Raise(calcMinRaise())};
		}
		
		// This overrides any raise option set above, for every seat.
		if (getAllIns().length > 0) {
			updateActions(new Action[] {new Fold(), new Call()}); //Someone is all in: no further raises.
		}

		// With two players folded the hand is decided, so all flags are cleared and betting stops.
		if (getFolded().length == 2) {
			this.ongoing = false;
			done();
		}
	}
	
	private void updatePostflop() {
		int owed = 0;
		Action last = this.actions.get(this.actions.size()-1);
		Player lastPlayer = last.getPlayer();
		if (last instanceof Bet) {
			// Pips are zero at the start of a post-flop street, so a bet's full amount is owed.
			owed = last.getAmount();
			collect(lastPlayer, owed);
			updateActions(new Action[] {new Fold(), new Call(), new Raise(calcMinRaise())}); //Them re-raising you -- opened up with 30... minimum is 60 and so on. 
			undone();
			lastPlayer.active = false;
		} else if (last instanceof Call) {
			owed = this.actions.get(recentBetOrRaise(1)).getAmount() - (lastPlayer.pip);
			collect(lastPlayer, owed); 
			lastPlayer.active = false;
		} else if (last instanceof Fold) { //Need not be active during showdown.
			lastPlayer.active = false;
			lastPlayer.folded = true;
		} else if (last instanceof Raise) {
			owed = last.getAmount() - lastPlayer.pip; //Raise to, so only the difference is collected.
			collect(lastPlayer, owed); 
			undone();
			updateActions(new Action[] {new Fold(), new Call(), new Raise(calcMinRaise())}); //Recalculate min raise.
			lastPlayer.active = false;
		} else if (last instanceof Check) {
			lastPlayer.active = false;
		}
		
		if (getAllIns().length > 0) {
			updateActions(new Action[] {new Fold(), new Call()}); //Someone is all in: no further raises.
		}
		
		if (getFolded().length == 2) {
			this.ongoing = false;
			done();
		}
	}
	
	private Player[] getAllIns() {
		ArrayList<Player> all = new ArrayList<Player>();
		for (Player p : this.seats) {
			if (p.all_in) {
				all.add(p);
			}
		}
		Player[] p = new Player[all.size()];
		for (int i=0; i<all.size(); i++) {
			p[i] = all.get(i);
		}
		return p;
	}
	
	private Player[] getFolded() {
		ArrayList<Player> folded = new ArrayList<Player>();
		for (Player p : this.seats) {
			if (p.folded) {
				folded.add(p);
			}
		}
		Player[] p = new Player[folded.size()];
		for (int i=0; i<folded.size(); i++) {
			p[i] = folded.get(i);
		}
		return p;
	}
	private void updateActions(Action[] actions) {
		// Every seat receives the same array instance.
		for (Player player : seats) {
			player.legalActions = actions;
		}
	}
	
	private void pipReset() {
		for (Player p : this.seats) {
			p.pip = 0;
		}
		updateActions(new Action[] {new Check(), new Bet(calcMinBetPostFlop())});
	}
	
	public void preflopAction() {
		Player[] active = getPreflopActive();
		while (active.length > 0) { //While any player still has to act.
			for (Player p : active) {
				// legalize replaces a reply that isn't allowed before it is logged and applied.
				Action response = legalize(p.getResponse(this.board, getLastActions(p), this.pot));
				this.actions.add(response);
				updatePreflop();
				if (!this.ongoing) return;
			}
			// Re-read after each pass because a raise reopens action for the others.
			active = getPreflopActive();
		}
	}
	
	public void postflopAction() {
		Player[] active = getPostflopActive();
		while (active.length > 0) { //While any player still has to act.
			for (Player p : active) {
				Action response = legalize(p.getResponse(this.board, getLastActions(p), this.pot));
				this.actions.add(response);
				updatePostflop();
				// The hand ends when two have folded. ongoing can't tell, as the river deal
				// already cleared it.
				if (getFolded().length == 2) break;
			}
			active = getPostflopActive();
		}
	}
	
	private List<Action> getLastActions(Player p) {
		List<Action> lastActions = new ArrayList<Action>();
		// Walks back from the newest action, keeping all but HoleCards, and stops after the
		// player's own latest betting move, which is kept; posts and showdown or payout entries
		// don't stop it.
		for (int i=this.actions.size()-1; i>=0; i--) {
			Action action = this.actions.get(i);
			//Skip hole cards.
			if (!(action instanceof HoleCards)) {
				lastActions.add(action);
			}
			//Stop at this player's own last move.
			if (action.getPlayerName() == p.name && !(action instanceof Show) && !(action instanceof Win) && !(action instanceof Tie) 
					&& !(action instanceof Refund) && !(action instanceof HoleCards) && !(action instanceof Post)) {
				break;
			}
		}
		// Reversed so the caller gets the actions oldest first.
		Collections.reverse(lastActions);
		return lastActions;
	}
	
	//Falls back to check, then fold, when the response is not a legal action.
	public Action legalize(Action response) {
		// Candidates in order: the reply itself, then a Check and a Fold for the same player.
		Action[] actions = {response, new Check(response.getPlayer()), new Fold(response.getPlayer())};
		int i=0;
		for (; i<3; i++) {
			// The size cap applies only to the player's own response: at most the player's stack
			// plus pip, and 100 big blinds preflop, or maxStackPip after the flop.
			if (i != 0 || (response.getAmount() <= response.getPlayer().stack + response.getPlayer().pip
					&& (board.cards.size() == 0 ? response.getAmount() <= 100*bb : response.getAmount() <= maxStackPip()))) {
				for (Action action : response.getPlayer().legalActions) {
					// An offered action's amount is a minimum, so the same type at that amount or
					// more is accepted. Example: offered Raise 20, a reply of Raise 15 fails and
					// Check is tried next.
					if (actions[i].getClass() == action.getClass() && actions[i].getAmount() >= action.getAmount()) {
						return actions[i];
					}
				}
			}
		}
		return actions[i];
	}

	
	public Player[] getPreflopActive() {
		ArrayList<Player> active = new ArrayList<Player>();
		for (int i=0; i<this.seats.length; i++) {
			// Preflop order is seat order: dealer, small blind, big blind.
			if (this.seats[i].active) {
				active.add(this.seats[i]);
			}
		}
		Player[] p = new Player[active.size()];
		for (int i=0; i<active.size(); i++) {
			p[i] = active.get(i);
		}
		return p;
	}
	
	public Player[] getPostflopActive() {
		ArrayList<Player> active = new ArrayList<Player>();
		for (int i=1; i<this.seats.length+1; i++) { //Order is SB -> BB -> D.
			if (this.seats[i%3].active) {
				active.add(this.seats[i%3]);
			}
		}
		Player[] p = new Player[active.size()];
		for (int i=0; i<active.size(); i++) {
			p[i] = active.get(i);
		}
		return p;
	}
		
	//Marks every player still in the hand and not all in as having to act.
	public void undone() {
		for (Player p: this.seats) {
			// Folded and all-in players stay inactive.
			if (!p.folded && !p.all_in) {
				p.active = true;
			}
		}
	}
	
	public void done() {
		for (Player p: this.seats) {
			p.active = false;
		}
	}
	
	private void showdown() {
		int max = 0;
		ArrayList<Player> best = new ArrayList<Player>();
		Player[] folded = getFolded();
		for (Player p: this.seats) {
			if (!p.folded) {
				// With two folds one player is left and the board may be incomplete, so that
				// player takes the pot without showing.
				if (folded.length >= 2) {
					best.add(p);
					break;
				}
				int handVal = HandEvaluator.value(buildHand(p.hand));
				actions.add(new Show(p, p.hand, HandEvaluator.rank(handVal)));
				if (handVal > max) {
					max = handVal;
					best.clear();
					best.add(p);
				} else if (handVal == max) {
					best.add(p);
				}
			}
		}
		if (best.size() == 1) {
			this.actions.add(new Win(best.get(0), this.pot));
			pay(best.get(0), this.pot);
		} else if (best.size() == 2) { //Last player gets the remainder.
			// Each pay lowers pot, so the last tied player gets what is left. Example: pot 25 pays
			// round(12.5) = 13, then 12.
			int size = Math.round(this.pot/2f);
			this.actions.add(new Tie(best.get(0), size));
			pay(best.get(0), size);
			this.actions.add(new Tie(best.get(1), this.pot));
			pay(best.get(1), this.pot);
		} else if (best.size() == 3) { //Last player gets the remainder.
			// Example: pot 100 pays 33, 33, then the remaining 34.
			int size = Math.round(this.pot/3f);
			this.actions.add(new Tie(best.get(0), size));
			pay(best.get(0), size);
			this.actions.add(new Tie(best.get(1), size));
			pay(best.get(1), size);
			this.actions.add(new Tie(best.get(2), this.pot));
			pay(best.get(2), this.pot);
		}
	}
	
	private Card[] buildHand(Card[] holeCards) {
		Card[] hand = new Card[7];
		// Board cards fill slots 0 to 4 and hole cards 5 and 6, so five board cards are needed.
		for (int i = 0; i < 7; i++) {
			if (i < 5) {
				hand[i] = board.cards.get(i);
			} else {
				hand[i] = holeCards[i-5];
			}
		}
		return hand;
	}
	
	//Returns the uncalled part of the last bet or raise.
	private void refund() {
		int owed = 0;
		Action last = this.actions.get(this.actions.size()-1);
		Action secondLast = this.actions.get(this.actions.size()-2);
		Action thirdLast = this.actions.get(this.actions.size()-3);
		// Only the last street's pips count, and the gap between the top two is the part nobody
		// matched. Example: a river bet of 40 with both others folding leaves pips 40, 0, 0, so 40
		// goes back.
		owed = seats[largestPip()].pip - seats[secondLargestPip()].pip;
		// Skipped when the hand's first two voluntary actions were both folds.
		if (owed > 0 && !(last instanceof Fold && secondLast instanceof Fold && thirdLast instanceof HoleCards)) {
			// The chips go back to whoever made the latest bet or raise on this street.
			thirdLast = this.actions.get(recentBetOrRaise(1));
			this.actions.add(new Refund(thirdLast.getPlayer(), owed));
			pay(thirdLast.getPlayer(), owed);
		}
	}
	
	public int largestPip() {
		int max = -1, maxIndex = -1;
		for (int i=0; i < 3; i++) {
			// Strict greater-than keeps the lowest seat index on ties.
			if (seats[i].pip > max) {
				max = seats[i].pip;
				maxIndex = i;
			}
		}
		return maxIndex;
	}
	public int secondLargestPip() {
		int sMax = -1, sMaxIndex = -1, maxIndex = largestPip();
		for (int i=0; i < 3; i++) {
			// On equal top pips this returns the other matching seat, so refund's owed is 0.
			if (i != maxIndex && seats[i].pip > sMax) {
				sMax = seats[i].pip;
				sMaxIndex = i;
			}
		}
		return sMaxIndex;
	}
	
	private void pay(Player player, int owed) {
	   	this.pot -= owed;
	   	player.stack += owed;	
	}
	
	public void moveButton() {
		List<Player> p = Arrays.asList(seats);         
        Collections.rotate(p, 1);         
        // Arrays.asList writes through to seats, and toArray then copies the rotated order into a
        // new array.
        seats = p.toArray(new Player[0]);
	}
}
