/*
 * Runs one bot as a separate process or thread that talks to the engine over a local TCP socket.
 * The constructor finds a free port, launches the bot or waits for it, and accepts its connection.
 * During play, reset prepares per-hand state, while sendInfo and getResponse exchange text lines.
 * getResponse also charges each read against the bot's time bank, and any unreadable, missing or
 * malformed reply becomes a Check. shutdown drains, then closes the streams and sockets.
 */
package engine;

import engine.Grammar.Action.Action;
import engine.Grammar.Action.Bet;
import engine.Grammar.Action.Call;
import engine.Grammar.Action.Check;
import engine.Grammar.Action.Fold;
import engine.Grammar.Action.Raise;
import engine.Grammar.Game;
import engine.comm.ActionRequest;
import engine.comm.Packet;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import testPlayer.TestBot;

public class Player {
	
	protected boolean active;
	protected boolean all_in;
	protected boolean folded;
	/**
	 * Running total of chips won or lost across hands, updated only in reset.
	 */
	protected int bankroll;
	protected int stack;
	protected int pip;
	/**
	 * Remaining time bank in milliseconds, starting at 100 per hand and reduced by each timed read
	 * in getResponse.
	 */
	protected double time;
	protected Card[] hand;
	protected String name;
	protected Action[] legalActions;
	protected ServerSocket serverSocket = null;
    protected Socket clientSocket = null;
    protected PrintWriter toPlayer;
    protected BufferedReader fromPlayer;


    public Player(String playerPath, int numHands) {
    	File player = null;
    	if (playerPath != null) {
    		player = new File(playerPath);
    		System.out.println(player);
    		name = player.getName();
    	}
    	bankroll = 0;
        time = numHands*100.0; // Timebank for the game
        int port;
        // If any of the three setup steps fails, the whole engine process exits with status 1.
        if ((port = readyPlayer()) < 0)
        	System.exit(1);
        if (!startPlayer(player, port)) {
        	shutdown();
        	System.out.println("engine: Couldn't start up player " + name + "!");
        	System.exit(1);
        }
        if (!acceptConnections()) {
        	shutdown();
        	System.out.println("engine: Couldn't accept connection from player " + name);
        	System.exit(1);
        }
        System.out.println("Initialized " + name);
    }
    
    protected int readyPlayer() {
        
        // Ports 3000 to 3999 are tried in turn, keeping the first one a ServerSocket can bind.
        int port = 3000;
        
        // Find port to listen on
        while(port < 4000) {
            try {
                serverSocket = new ServerSocket(port);
                break;
            } catch (IOException e) {
            	port++;
            	continue;
            }
        }
        // Reaching 4000 means every bind in the range failed.
        if (port >= 4000) {
        	System.err.println("Could not find a port to listen on!");
        	return -1;
        }

        System.out.println( "server: listening" );
        return port;
    }
    
    protected boolean acceptConnections() {
        
        // Wait for client
        try {
            // Blocks until the bot connects, with no timeout set.
            clientSocket = serverSocket.accept();
        } catch (IOException e) {
            System.err.println("Accept failed.");
            return false;
        }
        
        System.out.println( "engine now connected to player " + name );
        try {
			// Autoflush is on, so each println reaches the bot immediately.
			toPlayer = new PrintWriter(clientSocket.getOutputStream(), true);
		} catch (IOException e) {
			System.err.println("couldn't open stream to player");
			return false;
		}
		try {
			fromPlayer = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
			return true;
		} catch (IOException e) {
			System.err.println("couldn't open stream from player");
			return false;
		}
    }
    
    
    /**
     * Manual test loop that relays each console line to the bot and prints one reply line per line
     * sent, until console input ends.
     */
    protected void run() throws IOException {
    	BufferedReader stdIn = new BufferedReader(
                new InputStreamReader(System.in));
            String userInput;
            System.out.println("server: please type");
            while ((userInput = stdIn.readLine()) != null) {
                toPlayer.println(userInput);
                System.out.println("response: " + fromPlayer.readLine());
            }
            stdIn.close();
    }
    
    protected void shutdown() {

        try {
        	if (toPlayer != null)
        		toPlayer.flush();
            if (fromPlayer != null) {
            	try {
                	// Discards whatever the bot has already sent, without blocking, before the
                	// reader is closed.
                	while (fromPlayer.ready())
                		fromPlayer.readLine();
                }
                catch (IOException e) {
                	e.printStackTrace();
                }
                fromPlayer.close();
            }
            if (toPlayer != null)
            	toPlayer.close();
            if (clientSocket != null)
            	clientSocket.close();
            if (serverSocket != null)
            	serverSocket.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    protected boolean startPlayer(File player, int port) {
    	
    	// A null path means the bot is started by hand; its name becomes bot plus the port, for
    	// example bot3000.
    	if (player == null) {
    		System.out.println("Please start up a player now and have it connect to localhost:" + port);
    		name = "bot" + port;
    		return true;
    	}
    	
    	Process pr = null;
    	ProcessBuilder pb = new ProcessBuilder("scons");
    	
    	// A missing path whose name is testbot runs the built-in TestBot on a thread in this
    	// process instead of building anything.
    	if (!player.exists()) {
    		if (name.compareToIgnoreCase("testbot") == 0) {
    			Thread t = new Thread(new TestBot(port));
    			t.start();
    			return true;
    		}
    		// If given player name doesn't exist in file system, then
    		// assume that it has been submitted by a contestant
    		File f = new File("/media/HDD/dev/pokerbots/src/");
    		// Any other missing path is resolved as players/<name> beside the parent of a fixed
    		// source directory.
    		pb.directory(new File(f.getParent(), "players/" + name));
    	}
    	else
    		pb.directory(player);
    	
    	System.out.println(pb.directory());

    	// Build the player and wait for the build; the bot's output goes to the engine's console
    	pb.inheritIO();
    	System.out.println(pb.command());
    	try {
    		// scons runs in the bot directory and must finish before launch; a failed start or an
    		// interrupted wait aborts setup.
    		pr = pb.start();
    		pr.waitFor();
    	} catch (IOException | InterruptedException e) {
    		e.printStackTrace();
    		return false;
    	}
    	
		// Run the player
		 pb.command("./run.sh", port+"");
		 System.out.println(pb.command());
		 try {
    		pr = pb.start();
    		return true;
    	} catch (IOException e) {
    		e.printStackTrace();
    		return false;
    	}
    }
    
    public void reset(Action[] defaultActions, int stack) {
    	active = true;
    	all_in = false;
    	folded = false;
    	pip = 0;
    	hand = null;
    	legalActions = defaultActions;
    	// Chips gained or lost since the last reset go into bankroll before the stack is replaced:
    	// ending at 150 with a reset to 200 adds -50.
    	bankroll += (this.stack - stack);
    	this.stack = stack;
    }

	public Action getResponse(Board board, List<Action> lastActions, int pot) {
		// HACK: discard any previous commands we haven't read; fall back to check if the stream ended
		try {
			String response;
			// A null line here means the bot closed its output, so no request is sent.
			while (fromPlayer.ready()) {
				response = fromPlayer.readLine();
				if (response == null)
					return new Check(this);
			}
		}
		catch (IOException e) {
			System.err.println(name + " is not responding, taking default action");
			return new Check(this);	
		}
		// The request carries the board, pot, latest actions, current legal actions and the
		// remaining time bank.
		ActionRequest r = new ActionRequest(board, pot, lastActions, legalActions);
		r.setTime(time);
		// send request for action
		System.out.println(name + " " + r.toString());
		toPlayer.println(r.toString());
		toPlayer.flush();
		
		// read and return action received
		String response = "";
		long startTime = System.nanoTime();
		
		// time this readline and subtract it from this player's time
		try {	
			response = fromPlayer.readLine();
		}
		catch (IOException e) {
			System.err.println(name + " is not responding, taking default action");
			return new Check(this);			
		}
		finally {
            // Running in finally charges the time even when the read fails; nanoseconds become
            // milliseconds, so 2,500,000 ns costs 2.5.
            time -= ( System.nanoTime() - startTime ) * 0.000001;
		}
		System.out.println(name + " response: " + response);
		if (response == null)
			return new Check(this);
		// The first field names the action case-insensitively, and BET or RAISE take their amount
		// from the second field.
		String[] fields = response.split(Action.delimiter);
		
		try {
			if (fields.length > 0) {
				String action = fields[0];
				if (action.compareToIgnoreCase("CALL") == 0)
					return new Call(this);
				else if (action.compareToIgnoreCase("BET") == 0)
					return new Bet(this, Integer.parseInt(fields[1]));
				else if (action.compareToIgnoreCase("CHECK") == 0) 
					return new Check(this);
				else if (action.compareToIgnoreCase("FOLD") == 0)
					return new Fold(this);
				else if (action.compareToIgnoreCase("RAISE") == 0)
					return new Raise(this, Integer.parseInt(fields[1]));
			}
		} catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
			// a BET or RAISE without a whole number falls through to the check below
		}

		return new Check(this); // if anything goes wrong then fall back to safe check
	}

	public int getBankroll() {
		return bankroll;
	}
	
	
	public String toString() {
		return name; 
	}

	public boolean sendInfo(Packet p) {
		// Each packet carries the current time bank and is echoed to the console after sending.
		p.setTime(time);
		toPlayer.println(p.toString());
		toPlayer.flush();
		System.out.println(name + " " + p.toString());
		return true;
	}

	protected void startGame(Game g) { 
		// Both values are written with print, so no line separator follows either of them.
		toPlayer.print(g.toString());
		toPlayer.print(g.getStack());
	}
	
	/**
	 * Manual check that starts a player named testbot and one from a directory, then relays
	 * console lines to the second before shutting it down.
	 */
	public static void main (String[] args) throws IOException {
        new Player("testbot", 10);
        Player p = new Player("/media/storage/Ubuntu/Dropbox/pokerbots-dev/pokerbots/players/testbot", 10);
        try {
            p.run();
            p.shutdown();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }
}
