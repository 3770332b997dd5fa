/*
 * Stack of ints kept in a fixed array of maxSize slots. It supports copying, linear search, and
 * binary save and load as a count followed by that many ints.
 */
package com.obvora.yukon;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class IntStack {
	/**
	 * capacity is only stored and reported. maxSize alone sizes the array, so a push past it
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public IntStack(int capacity, int maxSize) {
		this.capacity = capacity;
		this.values = new int[maxSize];
		this.size = 0;
	}
	
	public int getCapacity() {
		return capacity;
	}
	
	public void push(int value) {
		values[size++] = value;
	}
	
	/**
	 * The target needs at least size slots. Its old values beyond the new size stay in the array
	 * but can no longer be reached.
	 */
	public void copyTo(IntStack stack) {
		stack.size = this.size;
		for (int i = 0; i < size; ++i)
			stack.values[i] = this.values[i];
	}
	
	public void readFrom(DataInputStream dataInputStream) throws IOException {
		int count = dataInputStream.readInt();
		// The count is checked before size changes, so a count of -1 or one above maxSize leaves
		// the stack as it was.
		if (count < 0 || count > values.length)
			throw new IOException("Invalid stack size: " + count);
		size = count;
		for (int i = 0; i < size; ++i)
			values[i] = dataInputStream.readInt();
     }
	
	public void writeTo(DataOutputStream dataOutputStream) throws IOException {
		dataOutputStream.writeInt(size);
		for (int i = 0; i < size; ++i)
			dataOutputStream.writeInt(values[i]);
    }
	
	/**
	 * On an empty stack, pop and peek fail inside the array access at index -1.
	 */
	public int pop() {
		return values[--size];
	}
	
	public int get(int offset) {
		// Only the upper bound is checked here. A negative offset fails inside the array access
		// instead.
		if (offset >= size)
			throw new ArrayIndexOutOfBoundsException(offset);
		return values[offset];
	}
	
	public int peek() {
		return values[size - 1];
	}
	
	public int indexOf(int value) {
		for (int i = 0; i < size; ++i)
			if (values[i] == value)
				return i;
		return -1;
	}
	
	public int size() {
		return size;
	}
	
	public void clear() {
		size = 0;
	}
	
	private final int capacity;
	private final int[] values;
	private int size;
}
