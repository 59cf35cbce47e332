package com.velreza.checkers.board.game;

import android.content.Context;

public class Game {
    /**
     * Static and replaced by every new Game. The activity reads it through Game.board.
     */
    static Board board;
    private Context context;
    /**
     * cpu 0 means human against human. Any other value makes white the robot and black the human.
     */
    Game(Context context,int cpu){
        this.context = context;
        if(cpu == 0) {
            this.Initialize('a'); //set as human vs human
        }else{
            this.Initialize('b'); //set as robot vs human
        }
    }
    //Creates a new board and sets the owner of each side.
    private void Initialize(char type)
    {
        // A fresh board is created even when the type matches no case.
        board = new Board();
        switch (type)
        {
            case 'a':
                White.owner = Owner.HUMAN;
                Black.owner = Owner.HUMAN;
                break;
            case 'b':
                White.owner = Owner.ROBOT;
                Black.owner = Owner.HUMAN;
                break;
            case 'w':
                White.owner = Owner.HUMAN;
                Black.owner = Owner.ROBOT;
                break;
            case 'n':
                White.owner = Owner.ROBOT;
                Black.owner = Owner.ROBOT;
                break;
            // 'w' and 'n' are never passed by the constructor. Unknown types leave the previous
            // owners in place.
            default:
                //No setup
        }
    }
}
