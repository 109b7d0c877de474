package enos.scrabble.domain;
