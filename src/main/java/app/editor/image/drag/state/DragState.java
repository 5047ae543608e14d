/*
 * Represents a drag as one of three cases: Idle through a shared instance, or a drag holding the
 * Corner or Edge being moved. Both holders define equality, hashing and toString on that value.
 */
package app.editor.image.drag.state;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.lyrebirdstudio.croppylib.util.model.Corner;
import com.weldeza.stepcount.home.camera.crop.model.Edge;


public abstract class DragState {

	public DragState() {}

	/**
	 * Runs the no-argument constructor and ignores the marker; every subclass passes null.
	 */
	public DragState(DefaultConstructorMarker marker) {
		this();
	}

	public final static class Idle extends DragState {

		/**
		 * Idle keeps Object's identity equals, so idle checks should compare with this instance.
		 */
		public static final Idle INSTANCE = new Idle();

		public Idle() {
			super(null);
		}
	}

	public static final class DraggingCorner extends DragState {

		public Corner corner;

		public DraggingCorner(Corner corner) {
			super(null);
			// Rejects a null corner by throwing, so hashCode below needs no null check.
			Intrinsics.checkNotNullParameter(corner, "corner");
			this.corner = corner;
		}

		public final Corner getCorner() {
			return this.corner;
		}

		public boolean equals(Object o) {
			if (this != o) {
				if (o instanceof DraggingCorner) {
					DraggingCorner other = (DraggingCorner) o;
					// Equal only when both hold the same Corner object by ==, which stays
					// consistent with hashCode.
					return this.corner == other.corner;
				} else {
					return false;
				}
			} else {
				return true;
			}
		}

		public int hashCode() {
			return this.corner.hashCode();
		}

		public String toString() {
			return "DraggingCorner(corner=" + this.corner + ")";
		}
	}

	public static final class DraggingEdge extends DragState {

		public Edge edge;

		public DraggingEdge(Edge edge) {
			super(null);
			Intrinsics.checkNotNullParameter(edge, "edge");
			this.edge = edge;
		}

		public final Edge getEdge() {
			return this.edge;
		}

		public boolean equals(Object o) {
			if (this != o) {
				if (o instanceof DraggingEdge) {
					DraggingEdge other = (DraggingEdge) o;
					return this.edge == other.edge;
				} else {
					return false;
				}
			} else {
				return true;
			}
		}

		public int hashCode() {
			return this.edge.hashCode();
		}

		public String toString() {
			return "DraggingEdge(edge=" + this.edge + ")";
		}
	}

}
