/*
 * Node holding a char symbol and an int code, with plain getters and setters. accept dispatches to
 * the visitor's visit overload for SymbolNode.
 */
package unnamed;

public class SymbolNode extends FlagBase {

        public char symbol;
        public int code;


        public char getSymbol() {
            return symbol;
        }

        public int getCode() {
            return code;
        }

        public void setSymbol(char symbol) {
            this.symbol = symbol;
        }

        public void setCode(int code) {
            this.code = code;
        }

        //处理符号节点
        @Override
        public void accept(NodeVisitor visitor) {
          visitor.visit(this);
        }
    }
