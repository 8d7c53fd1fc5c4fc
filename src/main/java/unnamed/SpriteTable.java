package unnamed;

public class SpriteTable {
    /**
     * The row index is the level number less one, so rows must stay in this order. Each row lists
     * every Platform of that level, and a row may hold more than one (levels 5 and 6 hold two).
     */
    public static final Platform[][] levelPlatforms = {
        //Level 1
        {
            new Platform() {
                // Each entry declares its own public fields in an anonymous subclass of Platform
                // and sets them in the instance initializer below. They hide Platform's fields, so
                // the block hands its values to Platform.set in order: x to left, y to width, width
                // to outerWidth, height to innerWidth, kind to type, offsetX to minX, offsetY to
                // maxX.
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    // Levels 1 to 4 keep kind 1 and a zero offset while the box shrinks and
                    // climbs: height goes 50, 40, 30, 24 as y goes 89, 60, 52, 43.
                    x = 20;
                    y = 89;
                    width = 10;
                    height = 50;
                    kind = 1;

                    // Every kind 1 entry in the table uses offset 0, 0.
                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Level 2
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    x = 35;
                    y = 60;
                    width = 10;
                    height = 40;
                    kind = 1;

                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Level 3
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    x = 38;
                    y = 52;
                    width = 8;
                    height = 30;
                    kind = 1;

                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Level 4
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    x = 42;
                    y = 43;
                    width = 8;
                    height = 24;
                    kind = 1;

                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Level 5
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    x = 42;
                    y = 17;
                    width = 4;
                    height = 12;
                    kind = 1;

                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            },
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    // The second box of level 5 matches the first in y, width and height and sits
                    // 27 further along x (69 - 42). Level 6 keeps the same 27 gap (71 - 44).
                    x = 69;
                    y = 17;
                    width = 4;
                    height = 12;
                    kind = 1;

                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Level 6
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    x = 44;
                    y = 12;
                    width = 3;
                    height = 9;
                    kind = 1;

                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            },
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    x = 71;
                    y = 12;
                    width = 3;
                    height = 9;
                    kind = 1;

                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Level 7
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    // Level 7 repeats the 4 by 12 size and y of 17 from level 5, with x moved to
                    // 48, and holds only one box.
                    x = 48;
                    y = 17;
                    width = 4;
                    height = 12;
                    kind = 1;

                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Level 8
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    x = 59;
                    y = 10;
                    width = 4;
                    height = 10;
                    kind = 1;

                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Level 9
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    // Levels 9 to 11 are the only kind 2 entries. Their heights fall 18, 15, 9 and
                    // their widths 6, 5, 3.
                    x = 0;
                    y = 26;
                    width = 6;
                    height = 18;
                    kind = 2;

                    // All three kind 2 entries share the offset 20, 108, unlike the zero offset of
                    // kind 1.
                    offsetX = 20;
                    offsetY = 108;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Level 10
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    x = 26;
                    y = 20;
                    width = 5;
                    height = 15;
                    kind = 2;

                    offsetX = 20;
                    offsetY = 108;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Level 11
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    x = 46;
                    y = 11;
                    width = 3;
                    height = 9;
                    kind = 2;

                    offsetX = 20;
                    offsetY = 108;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        }
    };
}
